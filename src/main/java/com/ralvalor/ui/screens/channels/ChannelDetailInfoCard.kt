/*
 * Draws a channel's info block inside a dark surface with 14dp rounded corners, building a new
 * ChannelDetailInfoContent for the channel and invoking it as the surface body.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.ui.theme.dark700

internal class ChannelDetailInfoCard(
	private val ch: ChannelDto
) {
	@Composable
	operator fun invoke(item: LazyItemScope) {
		Surface(
			shape = RoundedCornerShape(14.dp),
			color = dark700
		) {
			ChannelDetailInfoContent(ch)()
		}
	}
}
