/*
 * Decodes a portfolio's USD total, 24-hour change and token list; absent JSON keys become zero or
 * empty.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PortfolioDto(
    @SerialName("total_usd")
    val totalUsd: Double = 0.0,
    @SerialName("change_24h")
    val change24h: Double = 0.0,
    val assets: List<TokenDto> = emptyList()
)
