/*
 * Draws the trailing actions of the channel top bar. An AI button always calls onOpenAI. A
 * settings button is added only when isAdmin is true, and it hands channelId to onManage.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Top bar actions: the AI button, plus the manage button for channel admins. */
internal class TopAppBarActionsContent(
    private val onOpenAI: () -> Unit,
    private val isAdmin: Boolean,
    private val onManage: (String) -> Unit,
    private val channelId: String,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        IconButton(onClick = onOpenAI) {
            Icon(Icons.Filled.AutoAwesome, contentDescription = null)
        }
        if (isAdmin) {
            // This remembered lambda binds channelId so IconButton gets a no-argument callback. It
            // is rebuilt only when onManage or channelId changes.
            val onManageClick = remember(onManage, channelId) { { onManage(channelId) } }
            IconButton(onClick = onManageClick) {
                Icon(Icons.Filled.Settings, contentDescription = null)
            }
        }
    }
}
