package com.ralvalor.ui.screens.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.data.chain.ComposeHelpers
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.AIQueryRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * AIAssistantViewModel — backs the AI assistant screen.
 *
 * Holds the visible message list (AI bubbles + user bubbles + a
 * placeholder loading AI bubble while a query is in flight), the
 * currently-scoped channel, and a single-shot sendQuery() entry point
 * that:
 *   1. Drops the user's query into the list immediately.
 *   2. Inserts a loading placeholder.
 *   3. Calls [com.ralvalor.data.remote.HermesApiClient.aiQuery].
 *   4. Replaces the placeholder with the server's answer + sources, or
 *      with an error bubble if the call fails.
 */
class AIAssistantViewModel(
    private val api: HermesApiClient,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AIAssistantUiState())
    val uiState: StateFlow<AIAssistantUiState> = _uiState.asStateFlow()

    /**
     * Plain counter, never reset, so ids stay distinct even after clearConversation(); each query
     * uses two ids up front and one more when it finishes.
     */
    private var counter = 0
    private fun nextId(): String = ComposeHelpers.idFor(counter++, prefix = "ai-")

    /** Replace the current input text. */
    fun onInputChange(text: String) {
        _uiState.update { it.copy(inputText = text) }
    }

    /** Clear the thread. */
    fun clearConversation() {
        _uiState.update { it.copy(messages = emptyList()) }
    }

    /** Scope the conversation to a channel. */
    fun setChannel(channelId: String?, channelName: String?) {
        _uiState.update {
            it.copy(channelId = channelId, channelName = channelName)
        }
    }

    /**
     * Send a query — appends a user bubble, a loading placeholder, then
     * the server's answer. The time window is fixed to 30 days.
     */
    fun sendQuery(query: String = _uiState.value.inputText) {
        // Blank or whitespace-only input adds nothing and leaves inputText unchanged.
        if (query.isBlank()) return

        val user = AIMessage(id = nextId(), content = query, isUser = true)
        val pending = AIMessage(
            id = nextId(),
            content = "",
            isUser = false,
            isLoading = true,
        )
        // User bubble and placeholder are appended in one update so the list never shows one
        // without the other.
        _uiState.update {
            it.copy(
                messages = it.messages + user + pending,
                inputText = "",
                isLoading = true,
            )
        }

        viewModelScope.launch {
            try {
                val response = api.aiQuery(
                    AIQueryRequest(
                        query = query,
                        channelId = _uiState.value.channelId,
                        window = "30d",
                    ),
                )
                val reply = AIMessage(
                    id = nextId(),
                    content = response.answer,
                    isUser = false,
                    sources = response.sources.map { it.channelName },
                )
                // The answer takes its own placeholder's place, wherever later queries put it;
                // after a clearConversation() there is none, and the answer is dropped.
                _uiState.update { state ->
                    state.copy(
                        messages = state.messages.map { if (it.id == pending.id) reply else it },
                        isLoading = state.messages.any { it.isLoading && it.id != pending.id },
                    )
                }
            } catch (t: Exception) {
                val err = AIMessage(
                    id = nextId(),
                    content = "Sorry, I couldn't answer that. " +
                        (t.message ?: ""),
                    isUser = false,
                )
                // Same placeholder replacement as the success path, so a failed call never leaves
                // a loading bubble behind; a null exception message leaves only the fixed apology
                // text.
                _uiState.update { state ->
                    state.copy(
                        messages = state.messages.map { if (it.id == pending.id) err else it },
                        isLoading = state.messages.any { it.isLoading && it.id != pending.id },
                    )
                }
            }
        }
    }
}
