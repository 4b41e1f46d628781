/*
 * Request body that replaces a message's encrypted content and its nonce, serialized under
 * snake_case JSON keys.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditMessageRequest(
    @SerialName("encrypted_content") val encryptedContent: String,
    @SerialName("content_nonce") val contentNonce: String,
)
