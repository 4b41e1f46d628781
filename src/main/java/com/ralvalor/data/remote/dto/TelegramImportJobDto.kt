/*
 * Decodes an import job's status record from JSON, mapping snake_case keys to camelCase
 * properties.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only jobId and status are required; the other fields default to zero or null.
 */
@Serializable
data class TelegramImportJobDto(
    @SerialName("job_id")           val jobId: String,
    val status: String,
    val progress: Float = 0f,
    @SerialName("messages_imported") val messagesImported: Int = 0,
    @SerialName("total_messages")   val totalMessages: Int = 0,
    @SerialName("hermes_channel_id") val hermesChannelId: String? = null,
)
