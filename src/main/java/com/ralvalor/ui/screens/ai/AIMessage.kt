package com.ralvalor.ui.screens.ai

/**
 * One bubble in the chat conversation. `isUser` marks the user's own
 * messages. `sources` holds the channel names of the answer's sources
 * and is empty otherwise. `isLoading` flips true for the placeholder
 * bubble while a request is in flight.
 */
data class AIMessage(
    val id: String,
    val content: String,
    val isUser: Boolean,
    val sources: List<String> = emptyList(),
    val isLoading: Boolean = false,
)
