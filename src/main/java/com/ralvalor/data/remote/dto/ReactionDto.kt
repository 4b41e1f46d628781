package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Reactions ──────────────────────────────────────────────────────────
// Wire format: {"emoji": "👍", "count": 3, "user_ids": ["uid1","uid2"]}

@Serializable
data class ReactionDto(
    val emoji: String,
    val count: Int,
    @SerialName("user_ids") val userIds: List<String> = emptyList()
)
