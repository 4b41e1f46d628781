/*
 * Pairs a channel id with the preview text of a received message.
 */
package com.ralvalor.data.remote

data class IncomingMessage(
    val channelId: String,
    val preview: String
)
