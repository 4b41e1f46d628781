/*
 * Serializable response carrying a root string; tree_size falls back to zero when absent.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
data class CommitmentRootResponse(
    val root: String,
    val tree_size: Long = 0,
)
