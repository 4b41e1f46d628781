/*
 * Holds a token project's listing data; only id, name, symbol, contract, chain and both timestamps
 * lack defaults.
 */
package com.ralvalor.domain.model

/**
 * Market figures stay null when absent, while text fields default to empty.
 */
data class Project(
    val id: String,
    val name: String,
    val tokenSymbol: String,
    val contractAddress: String,
    val chainId: Long,
    val isVerified: Boolean = false,
    val verificationTier: Int = 0,
    val channelId: String? = null,
    val website: String = "",
    val logoUrl: String = "",
    val description: String = "",
    val marketCapUsd: Double? = null,
    val priceUsd: Double? = null,
    val priceChange24h: Double? = null,
    val isAudited: Boolean = false,
    val isDoxxed: Boolean = false,
    val category: String = "",
    val createdAt: Long,
    val updatedAt: Long
)
