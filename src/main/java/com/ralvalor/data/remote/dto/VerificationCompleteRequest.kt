package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerificationCompleteRequest(
    @SerialName("challenge_id") val challengeId: String,
    val signature: String,
    @SerialName("claimed_owner_address") val claimedOwnerAddress: String,
)
