package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A chat channel. */
@Serializable
data class ChannelDto(
    val id: String,
    val type: String,
    val name: String,
    val description: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("owner_id") val ownerId: String,
    @SerialName("is_private") val isPrivate: Boolean = false,
    @SerialName("member_count") val memberCount: Int = 0,
    @SerialName("peer_user_id") val peerUserId: String? = null,
    /** The other user of a direct conversation, when the backend returns it. */
    @SerialName("peer_user") val peerUser: UserDto? = null,
    @SerialName("is_encrypted") val isEncrypted: Boolean = true,
    @SerialName("is_token_gated") val isTokenGated: Boolean = false,
    @SerialName("token_gate_contract") val tokenGateContract: String? = null,
    @SerialName("token_gate_min_balance") val tokenGateMinBalance: String? = null,
    @SerialName("linked_project_id") val linkedProjectId: String? = null,
    @SerialName("is_verified") val isVerified: Boolean = false,
    @SerialName("verification_tier") val verificationTier: Int = 0,
    @SerialName("invite_link") val inviteLink: String? = null,
    @SerialName("unread_count") val unreadCount: Int = 0,
    @SerialName("last_message") val lastMessage: LastMessageDto? = null,
    @SerialName("created_at") val createdAt: Long = 0,
    @SerialName("updated_at") val updatedAt: Long = 0,
)
