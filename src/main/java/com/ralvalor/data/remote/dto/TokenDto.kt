/*
 * Decodes one token holding from JSON with snake_case keys.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Balance stays a String; decimals defaults to 18, and logoUrl and priceUsd default to null when
 * absent.
 */
@Serializable
data class TokenDto(
    @SerialName("contract_address") val contractAddress: String,
    val name: String,
    val symbol: String,
    val balance: String,
    val decimals: Int = 18,
    @SerialName("logo_url")         val logoUrl: String? = null,
    @SerialName("price_usd")        val priceUsd: Double? = null,
)
