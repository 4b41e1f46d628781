/*
 * Immutable screen state for a channel chat, replaced through copy on each change.
 */
package com.ralvalor.ui.screens.channels

import com.ralvalor.ui.screens.chats.ChatMessage

data class ChannelChatState(
    val messages: List<ChatMessage> = emptyList(),
    val input: String = "",
    val sending: Boolean = false,
    val error: String? = null,
)
