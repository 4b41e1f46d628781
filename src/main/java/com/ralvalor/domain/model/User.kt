/*
 * Holds a user's profile, addresses, key material and relationship flags, with display strings
 * derived on each read.
 */
package com.ralvalor.domain.model

/**
 * User domain model.
 */
data class User(
    val id: String,
    val username: String,
    val displayName: String,
    val bio: String = "",
    val avatarUrl: String? = null,
    val evmAddress: String,
    val cosmosAddress: String,
    val publicKeyHex: String,
    val identityKeyHex: String? = null,
    val signedPreKeyHex: String? = null,
    val signedPreKeySignature: String? = null,
    val isContact: Boolean = false,
    val isBlocked: Boolean = false,
    val isMuted: Boolean = false,
    val isVerified: Boolean = false,
    val verificationType: String? = null,
    val lastSeenAt: Long? = null,
    val isOnline: Boolean = false,
    val subscriptionTier: Int = 0,
    val createdAt: Long,
    val updatedAt: Long
) {
    val displayIdentifier: String
        get() = "@$username"

    /**
     * Addresses of 10 or more characters keep the first six and last four, so 0x12345678ab becomes
     * 0x1234...78ab.
     */
    val shortAddress: String
        get() = if (evmAddress.length >= 10) {
            "${evmAddress.take(6)}...${evmAddress.takeLast(4)}"
        } else evmAddress

    /**
     * Only addresses longer than 16 characters shrink to the first ten plus the last six; shorter
     * ones are returned unchanged.
     */
    val shortCosmosAddress: String
        get() = if (cosmosAddress.length > 16) {
            "${cosmosAddress.take(10)}...${cosmosAddress.takeLast(6)}"
        } else cosmosAddress

    /**
     * True only when both the identity key and the signed pre-key are present; the signature is
     * not checked.
     */
    fun hasKeyMaterial(): Boolean = identityKeyHex != null && signedPreKeyHex != null
}
