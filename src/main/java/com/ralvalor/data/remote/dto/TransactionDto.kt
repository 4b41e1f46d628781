/*
 * Carries one transaction's fields between JSON and Kotlin objects through kotlinx.serialization.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class TransactionDto(
    val hash: String,
    @SerialName("chain_id")
    val chainId: Long,
    val from: String,
    val to: String,
    val amount: String,
    val token: String,
    @SerialName("token_symbol")
    val tokenSymbol: String,
    val status: String,
)
