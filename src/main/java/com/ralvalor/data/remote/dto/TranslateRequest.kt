/*
 * Request body pairing text with its target language, which is serialized under the key
 * target_language.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranslateRequest(
    val text: String,
    @SerialName("target_language")
    val targetLanguage: String,
)
