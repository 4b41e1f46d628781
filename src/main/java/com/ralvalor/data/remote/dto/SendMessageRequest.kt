/*
 * Holds the body of an outgoing message request: encrypted content with its nonce, optional key
 * and ratchet fields, and metadata such as reply target, mentions, media, expiry and a local id.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property maps to a snake_case JSON key through SerialName; when decoding, fields with
 * defaults may be absent, but contentType, encryptedContent and contentNonce are required.
 */
@Serializable
data class SendMessageRequest(
    @SerialName("type") val contentType: String,
    @SerialName("encrypted_content") val encryptedContent: String,
    @SerialName("content_nonce") val contentNonce: String,
    @SerialName("encrypted_symmetric_key") val encryptedSymmetricKey: String = "",
    @SerialName("key_nonce") val keyNonce: String = "",
    @SerialName("ratchet_key_hex") val ratchetKeyHex: String? = null,
    @SerialName("ratchet_counter") val ratchetCounter: Int = 0,
    @SerialName("prev_ratchet_counter") val prevRatchetCounter: Int = 0,
    @SerialName("reply_to_id") val replyToId: String? = null,
    @SerialName("mention_ids") val mentionIds: List<String> = emptyList(),
    @SerialName("media_url") val mediaUrl: String? = null,
    @SerialName("expires_at") val expiresAt: Long? = null,
    @SerialName("view_once") val viewOnce: Boolean = false,
    @SerialName("local_id") val localId: String? = null
)
