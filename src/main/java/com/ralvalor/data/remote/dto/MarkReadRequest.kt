/*
 * Request body pairing a message id, sent as message_id, with a timestamp.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkReadRequest(
    @SerialName("message_id") val messageId: String,
    val timestamp: Long,
)
