/*
 * Decoded scam-check result: is_scam must be present, while missing confidence becomes 0f and
 * reason null.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScamCheckResponse(
    @SerialName("is_scam") val isScam: Boolean,
    val confidence: Float = 0f,
    val reason: String? = null,
)
