/*
 * Fetches a channel and its message count into one observable state, and asks the server to remove
 * the user from a channel. Each call launches in viewModelScope, so its work stops when the view
 * model is cleared.
 */
package com.ralvalor.ui.screens.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.data.remote.HermesApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChannelDetailViewModel(
    private val api: HermesApiClient,
) : ViewModel() {

    private val _state = MutableStateFlow(ChannelDetailState())
    val state: StateFlow<ChannelDetailState> = _state.asStateFlow()

    fun load(channelId: String) = viewModelScope.launch {
        // Clears any old error but keeps the previous channel and count while reloading.
        _state.update { it.copy(isLoading = true, error = null) }
        runCatching { api.getChannel(channelId) }
            .onSuccess { ch -> _state.update { it.copy(channel = ch, isLoading = false) } }
            .onFailure { e -> _state.update { it.copy(error = e.message, isLoading = false) } }
        // The count request starts only after the channel request settles; its failure is dropped,
        // so messageCount keeps its last value.
        runCatching { api.getMessages(channelId).size }
            .onSuccess { c -> _state.update { it.copy(messageCount = c) } }
    }

    fun leave(channelId: String, onDone: () -> Unit) = viewModelScope.launch {
        // onDone runs only once the server has let the user leave; a failure is kept as the error.
        runCatching { api.leaveChannel(channelId) }
            .onSuccess { onDone() }
            .onFailure { e -> _state.update { it.copy(error = e.message) } }
    }
}
