package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

/** A single shielded payload. */
@Serializable
data class ShieldedPayload(
    val block_height: Long,
    val leaf_index: Long,
    val commitment_hex: String,
    val ciphertext_hex: String,
)
