package com.ralvalor.e2e

import kotlinx.serialization.Serializable

// Persisted state for a peer sender key.
@Serializable
data class PeerSenderKey(
    val chainKey: String,
    val iteration: Int,
    val sigPublic: String,
    // Cached skipped message keys.
    val skipped: Map<String, String> = emptyMap(),
)
