/*
 * Decodes a translation reply, mapping the translated_text and detected_language keys to camelCase
 * properties; both keys are required.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranslateResponse(
    @SerialName("translated_text")
    val translatedText: String,
    @SerialName("detected_language")
    val detectedLanguage: String,
)
