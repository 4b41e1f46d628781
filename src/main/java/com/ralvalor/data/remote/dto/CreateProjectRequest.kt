/*
 * Defines the serializable JSON body for creating a project tied to a token contract.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only website and description are optional; chainId is numeric, while other identifiers stay
 * strings.
 */
@Serializable
data class CreateProjectRequest(
    val name: String,
    @SerialName("token_symbol") val tokenSymbol: String,
    @SerialName("contract_address") val contractAddress: String,
    @SerialName("chain_id") val chainId: Long,
    @SerialName("channel_id") val channelId: String,
    val website: String? = null,
    val description: String? = null
)
