/*
 * Serializable registration body carrying a username, display name, two chain addresses, a hex
 * public key and a pre-key bundle.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only email is optional and defaults to null.
 */
@Serializable
data class RegisterRequest(
    val username: String,
    val email: String? = null,
    @SerialName("evm_address") val evmAddress: String,
    @SerialName("cosmos_address") val cosmosAddress: String,
    @SerialName("public_key_hex") val publicKeyHex: String,
    @SerialName("display_name") val displayName: String,
    @SerialName("pre_key_bundle") val preKeyBundle: PreKeyBundle
)
