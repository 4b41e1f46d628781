/*
 * Holds the form for creating a community and sends it to the API. Each setter copies the state
 * flow. create() checks the trimmed name, marks the form as submitting, then launches a request in
 * viewModelScope. It records either the returned id or an error message.
 */
package com.ralvalor.ui.screens.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.CreateChannelRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateCommunityViewModel(private val api: HermesApiClient) : ViewModel() {
    private val _state = MutableStateFlow(CreateCommunityState())
    val state: StateFlow<CreateCommunityState> = _state.asStateFlow()

    /**
     * Only editing the name clears a shown error; the other setters leave it in place.
     */
    fun onName(v: String) = _state.update { it.copy(name = v, error = null) }
    fun onDescription(v: String) = _state.update { it.copy(description = v) }
    fun onPrivate(v: Boolean) = _state.update { it.copy(isPrivate = v) }

    fun create() {
        val s = _state.value
        // A name of only spaces, such as "   ", fails here and sets the error without any network
        // call.
        if (s.name.trim().isEmpty()) {
            _state.update { it.copy(error = "Enter a community name.") }
            return
        }
        // The request uses the snapshot s, so edits made while it runs are not sent.
        _state.update { it.copy(isSubmitting = true, error = null) }
        viewModelScope.launch {
            runCatching {
                api.createChannel(
                    CreateChannelRequest(
                        type = "CHANNEL",
                        name = s.name.trim(),
                        description = s.description.trim().ifBlank { null },
                        isPrivate = s.isPrivate,
                    )
                )
            }.onSuccess { dto ->
                _state.update { it.copy(isSubmitting = false, createdId = dto.id) }
            }.onFailure { e ->
                val msg = e.message ?: "Couldn't create community"
                // Any failure message containing "401" is replaced with a sign-in prompt; other
                // messages are shown as they are.
                _state.update {
                    it.copy(
                        isSubmitting = false,
                        error = if (msg.contains("401")) "Sign in first \u2014 reopen the app to authenticate." else msg,
                    )
                }
            }
        }
    }
}
