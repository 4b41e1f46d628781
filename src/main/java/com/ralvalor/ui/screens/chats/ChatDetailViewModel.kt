package com.ralvalor.ui.screens.chats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.MessageSyncService
import com.ralvalor.e2e.E2ESessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ChatDetailViewModel(
    private val api: HermesApiClient,
    private val session: E2ESessionManager,
    private val storage: SecureStorage,
    private val sync: MessageSyncService,
) : ViewModel() {

    private val _state = MutableStateFlow(ChatDetailState())
    val state = _state.asStateFlow()

    /** The opened channel's collector, catch-up and polling loop; the next load cancels them. */
    private var live: Job? = null

    /** Re-read this channel's cached messages. */
    private fun reload(channelId: String) =
        _state.update { it.copy(isLoading = false, messages = sync.cache(channelId)) }

    /** Open a channel: show the cache at once, reconcile with the server, and
     *  follow live updates for this channel. */
    fun load(channelId: String) {
        // 1) Instant paint from the local cache.
        _state.update { it.copy(isLoading = true, messages = sync.cache(channelId), error = null) }

        // 2) Switch the live subscription here, then pull anything we missed.
        sync.start()
        sync.joinChannel(channelId)
        // Each call to load cancels the previous channel's collector and polling loop, so only the
        // channel opened last reloads the state.
        live?.cancel()
        val job = SupervisorJob(viewModelScope.coroutineContext[Job]).also { live = it }
        viewModelScope.launch(job) {
            sync.updates.collect { ch ->
                if (ch == channelId) reload(channelId)
            }
        }
        viewModelScope.launch(job) {
            // channel meta (peer name / peer id)
            runCatching { api.getChannel(channelId) }.onSuccess { ch ->
                _state.update {
                    it.copy(
                        peerName = ch.peerUser?.displayName ?: ch.name,
                        peerUserId = ch.peerUserId,
                    )
                }
            }
            // The sync waits until after the channel metadata request, and a failed metadata fetch
            // is ignored rather than blocking the catch-up.
            sync.syncChannel(channelId)   // catch up on what arrived while closed
            if (isActive) reload(channelId)
        }
        viewModelScope.launch(job) {
            // Safety net: every 30 s, but only while the live connection is down.
            while (true) {
                // The loop sleeps first, so the initial sync comes from the coroutine above, not
                // from here.
                delay(30_000)
                if (!sync.isConnected) {
                    sync.syncChannel(channelId)
                    if (isActive) reload(channelId)
                }
            }
        }
    }

    fun onInput(v: String) = _state.update { it.copy(input = v) }

    /** Pull-to-refresh. */
    fun refresh(channelId: String): Job = viewModelScope.launch {
        // The reload waits for the sync to finish, so the refreshed cache reflects what the server
        // returned.
        sync.syncChannel(channelId); reload(channelId)
    }

    /**
     * Encrypt the trimmed input for the peer and send it. On failure the
     * text is put back into the input together with the error.
     */
    fun send(channelId: String) {
        // The value is trimmed before the empty check, so whitespace-only input is never sent.
        val text = _state.value.input.trim()
        val peerId = _state.value.peerUserId
        if (text.isEmpty()) return
        if (peerId == null) { _state.update { it.copy(error = "This conversation has no peer to encrypt to.") }; return }
        // The input is cleared before the network call, and the failure branch restores the same
        // trimmed text.
        _state.update { it.copy(input = "", sending = true, error = null) }
        viewModelScope.launch {
            val result = runCatching {
                val req = session.encrypt(channelId, peerId, text)
                api.sendMessage(channelId, req)
            }
            result.onSuccess { dto ->
                sync.recordSent(channelId, dto.id, text, dto.createdAt)
                _state.update { it.copy(sending = false) }
            }.onFailure { e ->
                _state.update { it.copy(input = text, sending = false, error = e.message ?: "Send failed") }
            }
        }
    }
}
