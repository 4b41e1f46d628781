/*
 * Snapshot of the user search and any direct-message channel opened; every field defaults to idle.
 */
package com.ralvalor.ui.screens.chats

import com.ralvalor.data.remote.dto.UserDto

data class NewChatState(
    val query: String = "",
    val results: List<UserDto> = emptyList(),
    val isSearching: Boolean = false,
    val startedChannelId: String? = null,
    val error: String? = null
)
