/*
 * Describes one project record decoded from a remote JSON payload, with kotlinx.serialization
 * mapping snake_case keys onto the camelCase properties.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, name, tokenSymbol, contractAddress and chainId must be present, and decoding fails
 * without them. Every other key may be absent and then falls back to false, 0 or null.
 */
@Serializable
data class ProjectDto(
    val id: String,
    val name: String,
    @SerialName("token_symbol") val tokenSymbol: String,
    @SerialName("contract_address") val contractAddress: String,
    @SerialName("chain_id") val chainId: Long,
    @SerialName("is_verified") val isVerified: Boolean = false,
    @SerialName("verification_tier") val verificationTier: Int = 0,
    @SerialName("channel_id") val channelId: String? = null,
    val website: String? = null,
    @SerialName("logo_url") val logoUrl: String? = null,
    val description: String? = null,
    @SerialName("market_cap_usd") val marketCapUsd: Double? = null,
    @SerialName("price_usd") val priceUsd: Double? = null,
    @SerialName("price_change_24h") val priceChange24h: Double? = null,
    @SerialName("is_audited") val isAudited: Boolean = false,
    val category: String? = null,
    @SerialName("created_at") val createdAt: Long = 0,
    @SerialName("updated_at") val updatedAt: Long = 0,
)
