/*
 * Loads joined channels and the discovery directory into one state flow, and handles joining.
 * refresh runs once on creation and again after each join; it fetches both sources one after the
 * other, tolerates either failing, then writes a single state update. join marks the id as in
 * flight, calls the API, adds the id to joinedIds on success, and then launches refresh, which may
 * overwrite joinedIds from the server list.
 */
package com.ralvalor.ui.screens.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.data.remote.HermesApiClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Joined channels (without DMs) merged with the discovery directory, deduplicated by id.
 */
class ChannelsViewModel(
    private val api: HermesApiClient,
) : ViewModel() {

    /**
     * Starts with isLoading true because init calls refresh straight away.
     */
    private val _uiState = MutableStateFlow(ChannelsUiState(isLoading = true))
    val uiState: StateFlow<ChannelsUiState> = _uiState.asStateFlow()

    init { refresh() }

    fun refresh(): Job =
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            val apiRes = runCatching { api.getChannels() }
            val discoverRes = runCatching { api.discover().data }
            // A null list means getChannels threw, which differs from an empty success; the DM
            // check ignores case.
            val joined = apiRes.getOrNull()?.filter { it.type.uppercase() != "DM" }
            val discovered = discoverRes.getOrNull()
            val anyFail = apiRes.isFailure || discoverRes.isFailure

            // Joined entries come first, so when an id is in both sources, distinctBy keeps the
            // joined copy.
            val merged = ((joined ?: emptyList()) + (discovered ?: emptyList()))
                .distinctBy { it.id }

            // The error is set only when a failure left nothing to show; joinedIds keeps its old
            // value whenever getChannels failed, even if discover succeeded.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    // Keep the previous list when nothing loaded because of a failure.
                    communities = if (merged.isNotEmpty() || !anyFail) merged else it.communities,
                    joinedIds = if (joined != null) joined.map { c -> c.id }.toSet() else it.joinedIds,
                    error = if (merged.isEmpty() && anyFail) {
                        "Couldn't load communities — pull to retry"
                    } else null,
                )
            }
        }

    /** Join a community, then refresh the list. */
    fun join(id: String): Job =
        viewModelScope.launch {
            // Concurrent joins for different ids each add and remove only their own id from the
            // joining set.
            _uiState.update { it.copy(joining = it.joining + id) }
            val ok = runCatching { api.joinChannel(id) }.isSuccess
            _uiState.update {
                it.copy(
                    joining = it.joining - id,
                    joinedIds = if (ok) it.joinedIds + id else it.joinedIds,
                )
            }
            // Launches a separate job in viewModelScope without waiting for it, so the Job
            // returned by join completes before the reload finishes.
            refresh()
        }
}
