package com.ralvalor.e2e

import kotlinx.serialization.Serializable

// Persisted state for our own sender key.
@Serializable
data class OwnSenderKey(
    val chainKey: String,
    val iteration: Int,
    val sigSeed: String,
    val sigPublic: String,
)
