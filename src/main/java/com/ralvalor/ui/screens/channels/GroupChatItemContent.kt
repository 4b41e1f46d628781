/*
 * Renders the chat message at a lazy-list index as a bubble, taking it from the list fixed at
 * construction.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.components.MessageBubble
import com.ralvalor.ui.components.MessageData
import com.ralvalor.ui.screens.chats.ChatMessage

/**
 * Item content: draws the message bubble for the chat message at an index.
 */
class GroupChatItemContent(
    private val items: List<ChatMessage>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws.
        val message = items[index]
        // senderLabel is always empty here, so no sender name is passed.
        MessageBubble(
            MessageData(
                id = message.id,
                text = message.text,
                mine = message.mine,
                senderLabel = "",
            ),
        )
    }
}
