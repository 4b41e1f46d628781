/*
 * Channel screen snapshot: starts loading, with no channel, zero messages and no error.
 */
package com.ralvalor.ui.screens.channels

import com.ralvalor.data.remote.dto.ChannelDto

data class ChannelDetailState(
    val isLoading: Boolean = true,
    val channel: ChannelDto? = null,
    val messageCount: Int = 0,
    val error: String? = null,
)
