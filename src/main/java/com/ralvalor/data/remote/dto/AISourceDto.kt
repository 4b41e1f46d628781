/*
 * Decodes one cited source from JSON. channel_name and excerpt must be present, while an absent
 * message_id or timestamp becomes null or 0.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AISourceDto(
    @SerialName("message_id") val messageId: String? = null,
    @SerialName("channel_name") val channelName: String,
    val excerpt: String,
    val timestamp: Long = 0,
)
