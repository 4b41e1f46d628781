/*
 * Carries a flat summary of one message, with its type kept as plain text.
 */
package com.ralvalor.domain.model

data class MessagePreview(
    val id: String,
    val senderId: String,
    val senderName: String,
    val contentPreview: String,
    val type: String,
    val timestamp: Long,
)
