package com.ralvalor.ui.screens.ai

/**
 * One message of the demo conversation. `isThinking` marks a
 * placeholder bubble.
 */
private data class DemoChatMsg(
    val id: String,
    val text: String,
    val isUser: Boolean,
    val isThinking: Boolean = false,
)
