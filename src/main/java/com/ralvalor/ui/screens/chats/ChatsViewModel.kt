/*
 * Fetches DM channels into a state flow, holds a search query, and filters the loaded list on
 * request. Creation triggers the first fetch; each refresh sets isLoading and clears error, then
 * stores either the channels or the failure message.
 */
package com.ralvalor.ui.screens.chats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.ChannelDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatsViewModel(private val api: HermesApiClient) : ViewModel() {

    private val _uiState = MutableStateFlow(ChatsUiState(isLoading = true))

    val uiState: StateFlow<ChatsUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh(): Job = viewModelScope.launch {
        _uiState.update { it.copy(isLoading = true, error = null) }

        // Any thrown failure keeps the previous chats and stores its message, possibly null.
        runCatching { api.getChannels("DM") }
            .onSuccess { channels -> _uiState.update { it.copy(isLoading = false, chats = channels) } }
            .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
    }

    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    /**
     * Reads current state per call, not reactively; a blank query returns all chats, otherwise
     * name or preview matches case-insensitively.
     */
    fun filtered(): List<ChannelDto> {
        val q = _uiState.value.searchQuery
        return _uiState.value.chats.let { chatList ->
            if (q.isBlank()) chatList
            else chatList.filter { chat ->
                chat.name.contains(q, ignoreCase = true) ||
                    chat.lastMessage?.preview?.contains(q, ignoreCase = true) == true
            }
        }
    }
}
