package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerificationInitRequest(
    @SerialName("contract_address") val contractAddress: String,
    @SerialName("chain_id") val chainId: Long,
    @SerialName("claimed_owner_address") val claimedOwnerAddress: String,
)
