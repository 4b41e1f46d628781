/*
 * Serializable request body carrying an emoji and an add flag that defaults to true.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * With kotlinx Json's default settings, an add value of true is left out of the encoded body.
 */
@Serializable
data class ReactionRequest(
    val emoji: String,
    val add: Boolean = true
)
