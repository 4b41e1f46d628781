package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Native balance of an address on a chain; balance stays a String, as in [TokenDto]. */
@Serializable
data class BalanceResponse(
    val address: String,
    @SerialName("chain_id") val chainId: Long,
    val balance: String,
    val decimals: Int = 18,
)
