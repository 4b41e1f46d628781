package com.ralvalor.ui.screens.home

import androidx.compose.ui.graphics.vector.ImageVector

/** One button of the quick-action row. */
data class QuickActionItem(val icon: ImageVector, val label: String, val action: () -> Unit)

/** One row of the recent-chats list. */
data class RecentChat(val initial: String, val name: String, val lastMsg: String, val time: String, val unread: Int)
