/*
 * Serializable body pairing a provider string with its token string.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SocialAuthRequest(
    val provider: String,
    val token: String
)
