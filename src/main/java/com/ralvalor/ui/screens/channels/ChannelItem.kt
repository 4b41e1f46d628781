/*
 * Holds one channel's display data as an immutable value: text fields, verified and joined flags,
 * an unread count, and an accent color defaulting to HermesPurple80.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.ui.graphics.Color
import com.ralvalor.ui.theme.HermesPurple80

data class ChannelItem(
    val id: String,
    val name: String,
    val description: String,
    val members: String,
    val category: String,
    val isVerified: Boolean,
    val isJoined: Boolean,
    val newMessages: Int,
    val accentColor: Color = HermesPurple80,
)
