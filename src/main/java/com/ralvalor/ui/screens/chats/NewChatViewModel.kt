package com.ralvalor.ui.screens.chats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.data.remote.HermesApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Searches users and opens a direct-message channel with one of them. */
class NewChatViewModel(private val api: HermesApiClient) : ViewModel() {
    private val _state = MutableStateFlow(NewChatState())
    val state: StateFlow<NewChatState> = _state.asStateFlow()
    private var searchJob: Job? = null

    fun onQuery(q: String) {
        _state.update { it.copy(query = q, error = null) }
        // A new query cancels the search still in flight, so an older answer never replaces a newer
        // one. Queries shorter than two non-blank characters never hit the server; they just clear
        // the results.
        searchJob?.cancel()
        if (q.trim().length >= 2) searchJob = search() else _state.update { it.copy(results = emptyList(), isSearching = false) }
    }

    private fun search(): Job = viewModelScope.launch {
        // Reads the query at launch time, so the trimmed latest value is sent even if several
        // searches were launched.
        val q = _state.value.query.trim()
        _state.update { it.copy(isSearching = true) }
        // Any failure, including a missing message, ends the spinner and stores its message as the
        // error; a search cancelled by a newer query leaves both to that one.
        runCatching { api.search(q, "users").users }
            .onSuccess { users -> _state.update { it.copy(results = users, isSearching = false) } }
            .onFailure { e -> if (e !is CancellationException) _state.update { it.copy(isSearching = false, error = e.message) } }
    }

    fun startChat(userId: String): Job = viewModelScope.launch {
        runCatching { api.getDmChannel(userId).id }
            .onSuccess { channelId -> _state.update { it.copy(startedChannelId = channelId) } }
            .onFailure { e -> _state.update { it.copy(error = e.message ?: "Couldn't start chat") } }
    }
}
