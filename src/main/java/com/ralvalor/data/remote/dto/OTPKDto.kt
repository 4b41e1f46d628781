package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One-time pre-key of a [PreKeyBundle]. */
@Serializable
data class OTPKDto(
    @SerialName("key_id") val keyId: Int,
    @SerialName("public_key_hex") val publicKeyHex: String,
)
