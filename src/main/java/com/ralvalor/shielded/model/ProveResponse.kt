package com.ralvalor.shielded.model

import kotlinx.serialization.Serializable

/**
 * Prover result: the proof and public inputs, with the verifying-key hash, a status and an optional error.
 */
@Serializable
data class ProveResponse(
    val proofHex: String,
    val publicInputsHex: String,
    val vkHash: String = "",
    val status: String = "ok",
    val error: String? = null
)
