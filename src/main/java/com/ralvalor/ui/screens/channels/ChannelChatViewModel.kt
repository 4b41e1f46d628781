/*
 * Keeps a channel chat's state in step with the sync service's cache for that channel, re-reading
 * it whenever sync reports that channel or a sync call finishes. load must run first, and its
 * coroutines live in viewModelScope, so they end when the ViewModel is cleared. send encrypts the
 * trimmed input for the group, posts it and passes the result to sync.recordSent.
 */
package com.ralvalor.ui.screens.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.MessageSyncService
import com.ralvalor.e2e.GroupSessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Live group (channel) chat backed by [MessageSyncService]'s cache. */
class ChannelChatViewModel(
    private val api: HermesApiClient,
    private val group: GroupSessionManager,
    private val sync: MessageSyncService,
) : ViewModel() {

    private val _state = MutableStateFlow(ChannelChatState())
    val state: StateFlow<ChannelChatState> = _state.asStateFlow()

    /**
     * Replaces the whole message list with the cache snapshot, while input, sending and error keep
     * their values.
     */
    private fun reload(channelId: String) {
        _state.update { it.copy(messages = sync.cache(channelId)) }
    }

    /** Show cache + join, then sync immediately and again every 30 s while sync is not connected. */
    fun load(channelId: String) {
        reload(channelId)
        sync.start()
        sync.joinChannel(channelId)
        // updates emits channel ids, so events for other channels are ignored.
        viewModelScope.launch { sync.updates.collect { if (it == channelId) reload(channelId) } }
        viewModelScope.launch { sync.syncChannel(channelId); reload(channelId) }
        viewModelScope.launch {
            while (true) {
                delay(30_000)
                // Skipped while connected, so a live connection gets no extra 30-second sync.
                if (!sync.isConnected) sync.syncChannel(channelId)
            }
        }
    }

    fun onInput(v: String) = _state.update { it.copy(input = v) }

    /**
     * Returns the Job so a caller can wait for the sync and reload to finish.
     */
    fun refresh(channelId: String): Job = viewModelScope.launch { sync.syncChannel(channelId); reload(channelId) }

    fun send(channelId: String) {
        val text = _state.value.input.trim()
        if (text.isEmpty()) return
        // Input is cleared before the network call, and the failure branch puts the trimmed text
        // back.
        _state.update { it.copy(input = "", sending = true, error = null) }
        viewModelScope.launch {
            runCatching {
                val ct = group.encryptGroup(channelId, text)
                api.sendMessage(channelId, ct)
            }.onSuccess { dto ->
                sync.recordSent(channelId, dto.id, text, dto.createdAt)
                _state.update { it.copy(sending = false) }
            }.onFailure { e ->
                _state.update { it.copy(sending = false, input = text, error = e.message ?: "Send failed") }
            }
        }
    }
}
