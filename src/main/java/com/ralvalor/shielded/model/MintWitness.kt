package com.ralvalor.shielded.model

import kotlinx.serialization.Serializable

/**
 * Data needed to witness a mint (recipient, asset, amount).
 * [toAddressBech32m]: recipient shielded address
 * [assetIdHex]: asset id as hex
 * [value]: amount
 * [commitmentHex]: note commitment as hex
 * [encryptedNoteHex]: output ciphertext bytes as hex
 * [rawFields]: additional prover-specific fields
 */
@Serializable
data class MintWitness(
    val toAddressBech32m: String,
    val assetIdHex: String,
    val value: Long,
    val commitmentHex: String,
    val encryptedNoteHex: String,
    val rawFields: Map<String, String> = emptyMap()
)
