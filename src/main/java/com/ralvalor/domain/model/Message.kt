/*
 * Holds one chat message as an immutable record, with its optional sender, attachments, reply
 * target and reactions next to its delivery status. The computed flags below derive their answers
 * from those fields.
 */
package com.ralvalor.domain.model

data class Message(
    val id: String,
    val channelId: String,
    val senderId: String,
    val sender: User? = null,
    val type: MessageType,
    val content: String,
    val media: MediaAttachment? = null,
    val transaction: TransactionAttachment? = null,
    val replyToId: String? = null,
    val replyTo: Message? = null,
    val threadCount: Int = 0,
    val reactions: List<Reaction> = emptyList(),
    val status: MessageStatus,
    val isEdited: Boolean = false,
    val editedAt: Long? = null,
    val isDeleted: Boolean = false,
    val expiresAt: Long? = null,
    val viewOnce: Boolean = false,
    val hasBeenViewed: Boolean = false,
    val forwardedFromId: String? = null,
    val forwardedFromChannelId: String? = null,
    val mentionIds: List<String> = emptyList(),
    val createdAt: Long,
    val updatedAt: Long,
    val serverTimestamp: Long? = null,
    val localId: String? = null,
    val retryCount: Int = 0,
    val isOwn: Boolean = false,
) {
    val hasMedia: Boolean get() = media != null
    val hasTransaction: Boolean get() = transaction != null
    /**
     * Reads the system clock on every access, so one instance can change from false to true over
     * time. A null expiresAt never expires. With expiresAt 1000 and now 1500, it returns true.
     */
    val isExpired: Boolean get() = expiresAt != null && expiresAt < System.currentTimeMillis()
    val isFailed: Boolean get() = status == MessageStatus.FAILED
    /**
     * Only SENDING counts as pending. FAILED is reported separately by isFailed.
     */
    val isPending: Boolean get() = status == MessageStatus.SENDING
}
