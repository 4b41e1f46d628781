/*
 * Serializable message record holding an id, text, a mine flag and ts.
 */
package com.ralvalor.ui.screens.chats

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
    val id: String,
    val text: String,
    val mine: Boolean,
    val ts: Long
)
