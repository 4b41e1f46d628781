/*
 * One question-and-answer pair; when decoded, a missing confidence becomes 0 and missing sources
 * become an empty list.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class FAQItemDto(
    val question: String,
    val answer: String,
    val confidence: Float = 0f,
    val sources: List<String> = emptyList(),
)
