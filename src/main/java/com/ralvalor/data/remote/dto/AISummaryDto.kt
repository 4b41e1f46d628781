/*
 * Decodes a summary from JSON. Only summary and period are required; an absent generated_at,
 * message_count, key_topics or sentiment becomes 0, 0, an empty list or null.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AISummaryDto(
    val summary: String,
    val period: String,
    @SerialName("generated_at") val generatedAt: Long = 0,
    @SerialName("message_count") val messageCount: Int = 0,
    @SerialName("key_topics") val keyTopics: List<String> = emptyList(),
    val sentiment: String? = null,
)
