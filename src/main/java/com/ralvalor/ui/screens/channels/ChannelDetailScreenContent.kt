/*
 * Picks the body of the channel detail screen from the screen state, the channel and the tab
 * index. It only reads its inputs: the parent owns state, the channel and selectedTab, and a
 * change to any of them recomposes this body. The loading and error branches both fill the
 * scaffold padding and centre their content.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textSecondary

// Scaffold body of the channel detail screen: a spinner, an error text or the selected tab.
internal class ChannelDetailScreenContent(
    private val ch: ChannelDto?,
    private val channelId: String,
    private val isAdmin: Boolean,
    private val onManage: (String) -> Unit,
    private val state: State<ChannelDetailState>,
    private val selectedTab: MutableState<Int>
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        when {
            // The spinner shows only while loading with no channel held yet, so a reload with a
            // channel already present keeps the current tab on screen.
            state.value.isLoading && ch == null -> {
                Box(
                    Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator(color = hermesPurple80) }
            }

            // Reached once no channel is available and loading is not the case to show.
            ch == null -> {
                Box(
                    Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    // The state's error text wins, and the fixed message appears when there is
                    // none.
                    Text(state.value.error ?: "Channel not found", color = textSecondary)
                }
            }

            else -> {
                // Index 0 is chat, 1 members and 2 about; any other value draws nothing.
                when (selectedTab.value) {
                    0 -> GroupChatPane(channelId, padding)
                    1 -> {
                        // The callback is wrapped so MembersTab gets an action with no arguments,
                        // bound to this screen's channelId.
                        MembersTab(ch, isAdmin, { onManage(channelId) }, padding)
                    }

                    2 -> AboutTab(ch, padding)
                }
            }
        }
    }
}
