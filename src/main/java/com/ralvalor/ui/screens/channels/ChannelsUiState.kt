/*
 * Immutable snapshot of the channels screen: loading flag, listed communities, joined ids, ids
 * with a join in flight, and error text.
 */
package com.ralvalor.ui.screens.channels

import com.ralvalor.data.remote.dto.ChannelDto

data class ChannelsUiState(
    val isLoading: Boolean = false,
    val communities: List<ChannelDto> = emptyList(),
    val joinedIds: Set<String> = emptySet(),
    val joining: Set<String> = emptySet(),
    val error: String? = null,
)
