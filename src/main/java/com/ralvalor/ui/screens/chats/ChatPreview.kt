/*
 * Immutable chat summary whose timestamp is already a String; isGroup defaults to false when
 * omitted.
 */
package com.ralvalor.ui.screens.chats

data class ChatPreview(
    val id: String,
    val displayName: String,
    val lastMessage: String,
    val timestamp: String,
    val unreadCount: Int,
    val isEncrypted: Boolean,
    val avatarInitial: String,
    val isOnline: Boolean,
    val isGroup: Boolean = false
)
