/*
 * Renders the chat list body, switching only on whether the given list is empty. An empty list
 * gets a centered placeholder with an icon and two lines of text. Otherwise a lazily built
 * scrolling list shows one row and a divider per chat. The caller supplies the already-filtered
 * list, the outer padding, and a callback that receives the clicked chat's id.
 */
package com.ralvalor.ui.screens.chats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dividerDark
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary

/**
 * Holds no state, and both branches apply the caller's padding.
 */
@Composable
fun ChatsScreenContent(
    filtered: List<ChatPreview>,
    onChatClicked: (String) -> Unit,
    padding: PaddingValues,
) {
    // A list emptied by filtering also shows this placeholder rather than a blank scroll area.
    if (filtered.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // contentDescription is null, so screen readers skip the icon and rely on the text
                // below.
                Icon(
                    imageVector = Icons.Outlined.ChatBubbleOutline,
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                    tint = textTertiary,
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    "No conversations yet",
                    color = textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    "Your end-to-end encrypted chats will appear here.",
                    color = textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    } else {
        // The 88dp bottom content padding adds scrollable space after the last row.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(bottom = 88.dp),
        ) {
            // Keying by id keeps each row tied to its chat when the list is reordered or filtered.
            // Duplicate ids make LazyColumn throw.
            items(filtered, key = { it.id }) { chat ->
                ChatListItem(chat = chat, onClick = { onChatClicked(chat.id) })
                // One divider follows every row, the last included, inset 80dp from the start.
                Divider(
                    modifier = Modifier.padding(start = 80.dp, end = 16.dp),
                    color = dividerDark,
                )
            }
        }
    }
}
