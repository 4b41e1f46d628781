/*
 * Summarises a message by sender and preview; sender fields use snake_case JSON keys, and every
 * field is required.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LastMessageDto(
    val id: String,
    @SerialName("sender_id") val senderId: String,
    @SerialName("sender_name") val senderName: String,
    val preview: String,
    val type: String,
    val timestamp: Long,
)
