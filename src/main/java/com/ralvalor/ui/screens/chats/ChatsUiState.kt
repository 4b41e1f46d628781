/*
 * Screen state snapshot; defaults give not loading, no chats, empty query and no error.
 */
package com.ralvalor.ui.screens.chats

import com.ralvalor.data.remote.dto.ChannelDto

data class ChatsUiState(
    val isLoading: Boolean = false,
    val chats: List<ChannelDto> = emptyList(),
    val searchQuery: String = "",
    val error: String? = null
)
