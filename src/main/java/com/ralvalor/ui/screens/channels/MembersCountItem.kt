/*
 * Shows a channel's member count in a lazy list as a small title in the secondary text colour.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.ui.theme.textSecondary

/**
 * "N members" label item.
 */
internal class MembersCountItem(
    private val channel: ChannelDto,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The count is inserted as is, so one member reads "1 members"; 12 dp of bottom padding
        // follows the text.
        Text(
            text = "${channel.memberCount} members",
            color = textSecondary,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(bottom = 12.dp),
        )
    }
}
