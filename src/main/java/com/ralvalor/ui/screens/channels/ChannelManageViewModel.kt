/*
 * Keeps the channel-management screen's state in one StateFlow and changes it through coroutines
 * in viewModelScope. load fetches the channel and compares its owner id with the stored user id,
 * then starts a separate member fetch that sets the user's role. setRole and remove re-run that
 * member fetch only when they succeed. Name, description and privacy edits stay local until save
 * sends them. Failed actions write a message into error, and messages containing 403 or 404 are
 * replaced with fixed text.
 */
package com.ralvalor.ui.screens.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.UpdateChannelRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owner/moderator management of a channel — reads members + role from the
 * admin endpoints, and runs settings/members/delete actions.
 * A 403 on a moderation action is reported as a missing permission.
 */
class ChannelManageViewModel(
    private val api: HermesApiClient,
    private val storage: SecureStorage
) : ViewModel() {

    private val _state = MutableStateFlow(ManageState())
    val state: StateFlow<ManageState> = _state.asStateFlow()

    fun load(channelId: String) = viewModelScope.launch {
        val me = storage.get("user_id")
        _state.update { it.copy(isLoading = true, error = null, myUserId = me) }
        runCatching { api.getChannel(channelId) }
            .onSuccess { ch ->
                _state.update {
                    it.copy(
                        isLoading = false, channel = ch,
                        name = ch.name, description = ch.description ?: "",
                        isPrivate = ch.isPrivate, isOwner = ch.ownerId == me
                    )
                }
            }
            .onFailure { e -> _state.update { it.copy(isLoading = false, error = e.message) } }
        // This runs after the channel fetch ends, whether it succeeded or failed. It launches its
        // own coroutine, so load's job finishes without waiting for the member list.
        loadMembers(channelId)
    }

    /** Re-reads the member list and the current user's role; a user not in
     *  the list counts as "MEMBER". Failures leave the state unchanged. */
    private fun loadMembers(channelId: String) = viewModelScope.launch {
        runCatching { api.getMembers(channelId) }
            .onSuccess { members ->
                val mine = members.firstOrNull { it.userId == _state.value.myUserId }?.role
                _state.update { it.copy(members = members, myRole = mine ?: "MEMBER") }
            }
    }

    /**
     * Only name edits clear error, so the empty-name message from save disappears once the user
     * types a name.
     */
    fun onName(v: String) = _state.update { it.copy(name = v, error = null) }
    fun onDescription(v: String) = _state.update { it.copy(description = v) }
    fun onPrivate(v: Boolean) = _state.update { it.copy(isPrivate = v) }

    fun save(channelId: String) = viewModelScope.launch {
        // The state is read once here, so edits made while the request is running are not sent.
        // Trimmed copies go to the server, but the fields in the state stay untrimmed.
        val s = _state.value
        if (s.name.trim().isEmpty()) {
            _state.update { it.copy(error = "Name can't be empty.") }
            return@launch
        }
        _state.update { it.copy(isSaving = true, error = null) }
        runCatching {
            api.updateChannel(
                channelId,
                UpdateChannelRequest(s.name.trim(), s.description.trim(), s.isPrivate)
            )
        }.onSuccess { ch ->
            _state.update { it.copy(isSaving = false, channel = ch, savedTick = it.savedTick + 1) }
        }.onFailure { e -> _state.update { it.copy(isSaving = false, error = adminError(e)) } }
    }

    fun setRole(channelId: String, userId: String, role: String) = viewModelScope.launch {
        runCatching { api.setMemberRole(channelId, userId, role) }
            .onSuccess { loadMembers(channelId) }
            .onFailure { e -> _state.update { it.copy(error = adminError(e)) } }
    }

    fun remove(channelId: String, userId: String) = viewModelScope.launch {
        runCatching { api.removeMember(channelId, userId) }
            .onSuccess { loadMembers(channelId) }
            .onFailure { e -> _state.update { it.copy(error = adminError(e)) } }
    }

    /**
     * deleted is set only on success. No loading flag is shown while the request runs.
     */
    fun deleteChannel(channelId: String) = viewModelScope.launch {
        runCatching { api.deleteChannel(channelId) }
            .onSuccess { _state.update { it.copy(deleted = true) } }
            .onFailure { e -> _state.update { it.copy(error = adminError(e)) } }
    }

    /**
     * This is a substring test on the message, so any message containing "403" anywhere gets the
     * permission text. A null message becomes "Action failed".
     */
    private fun adminError(e: Throwable): String {
        val m = e.message ?: "Action failed"
        return when {
            m.contains("403") -> "You don't have permission for that."
            m.contains("404") -> "Admin endpoints not deployed on the server yet."
            else -> m
        }
    }
}
