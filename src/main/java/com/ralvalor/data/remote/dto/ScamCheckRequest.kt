/*
 * Serializable body with content to check, where links default to an empty list.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ScamCheckRequest(
    val content: String,
    val links: List<String> = emptyList()
)
