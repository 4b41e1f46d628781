package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ─── Pre-Key Bundle ──────────────────────────────────────────────────────────
// JSON payload describing a user's published keys.
// Every field carries an explicit @SerialName so it matches the snake_case wire names.
@Serializable
data class PreKeyBundle(
    // Owner of the bundle; defaults to empty when absent.
    @SerialName("user_id")
    val userId: String = "",

    // The user's identity public key, hex-encoded.
    @SerialName("identity_key_hex")
    val identityKeyHex: String,

    // The ID of the user's current Signed Pre-Key.
    @SerialName("signed_pre_key_id")
    val signedPreKeyId: Int,

    // The user's Signed Pre-Key, hex-encoded.
    @SerialName("signed_pre_key_hex")
    val signedPreKeyHex: String,

    // Signature over the Signed Pre-Key.
    @SerialName("signed_pre_key_signature")
    val signedPreKeySignature: String,

    // One-Time Pre-Keys; defaults to an empty list when absent.
    @SerialName("one_time_pre_keys")
    val oneTimePreKeys: List<OTPKDto> = emptyList(),
)
