/*
 * Immutable chat screen state; its defaults describe a loading, empty, idle view with no peer or
 * error.
 */
package com.ralvalor.ui.screens.chats

data class ChatDetailState(
    val isLoading: Boolean = true,
    val peerName: String = "",
    val peerUserId: String? = null,
    val messages: List<ChatMessage> = emptyList(),
    val input: String = "",
    val sending: Boolean = false,
    val error: String? = null,
)
