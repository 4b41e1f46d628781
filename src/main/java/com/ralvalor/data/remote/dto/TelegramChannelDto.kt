/*
 * Serializable channel record whose snake_case JSON keys map to camelCase properties.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the username, avatar, member count or import flag is missing from the input, it decodes to
 * null, zero or false.
 */
@Serializable
data class TelegramChannelDto(
    val id: String,
    val title: String,
    val username: String? = null,
    val type: String,
    @SerialName("member_count") val memberCount: Int = 0,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("is_imported") val isImported: Boolean = false
)
