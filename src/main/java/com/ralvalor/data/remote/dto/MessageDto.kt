package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A stored message as sent in [SendMessageRequest], with its id, channel, sender and time. */
@Serializable
data class MessageDto(
    val id: String,
    @SerialName("channel_id") val channelId: String,
    @SerialName("sender_id") val senderId: String,
    @SerialName("encrypted_content") val encryptedContent: String,
    @SerialName("content_nonce") val contentNonce: String,
    @SerialName("encrypted_symmetric_key") val encryptedSymmetricKey: String? = null,
    @SerialName("ratchet_key_hex") val ratchetKeyHex: String? = null,
    @SerialName("ratchet_counter") val ratchetCounter: Int = 0,
    @SerialName("prev_ratchet_counter") val prevRatchetCounter: Int = 0,
    @SerialName("created_at") val createdAt: Long = 0,
)
