package com.ralvalor.ui.screens.ai

/** The assistant's conversation, the input, whether a query is in flight, and the channel it is about. */
data class AIAssistantUiState(
    val messages: List<AIMessage> = emptyList(),
    val inputText: String = "",
    val isLoading: Boolean = false,
    val channelId: String? = null,
    val channelName: String? = null,
)
