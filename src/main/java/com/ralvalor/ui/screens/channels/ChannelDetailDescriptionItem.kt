/*
 * Renders a channel's description under a "Description" heading as two stacked texts; the class is
 * called through its invoke operator like a composable.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary

internal class ChannelDetailDescriptionItem(
	private val ch: ChannelDto
) {
	@Composable
	operator fun invoke(item: LazyItemScope) {
		Text(
			text = "Description",
			style = MaterialTheme.typography.titleSmall,
			color = textPrimary
		)
		Spacer(modifier = Modifier.height(6.dp))
		// Requires a non-null description: the !! throws NullPointerException when it is null.
		Text(
			text = ch.description!!,
			style = MaterialTheme.typography.bodyMedium,
			color = textSecondary
		)
	}
}
