/*
 * Describes one media item; only mimeType is required, other fields are optional, and isEncrypted
 * defaults to true.
 */
package com.ralvalor.domain.model

data class MediaAttachment(
    val url: String? = null,
    val cid: String? = null,
    val mimeType: String,
    val sizeBytes: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val durationMs: Long? = null,
    val thumbnailUrl: String? = null,
    val blurHash: String? = null,
    val isEncrypted: Boolean = true,
)
