package com.ralvalor.shielded.model

import kotlinx.serialization.Serializable

/**
 * Complete witness data for Burn proof generation.
 */
@Serializable
data class BurnWitness(
    // Note fields
    val commitmentHex: String,
    val lysisHex: String,
    val diversifierHex: String,
    val pkdHex: String,
    val assetIdHex: String,
    val value: Long,
    val nonceHex: String,

    // Spender authority
    val spendSkHex: String,
    val nkHex: String,

    // Merkle witness for the input note
    val treePosition: Long,

    val recipientEvmAddress: String,
)
