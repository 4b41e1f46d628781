/*
 * Stores one shielded note's hex-encoded fields with its value, block height and tree position.
 */
package com.ralvalor.shielded.model

data class ShieldedNote(
    val commitmentHex: String,
    val lysisHex: String,
    val encryptedNoteHex: String,
    val diversifierHex: String,
    val pkdHex: String,
    val assetIdHex: String,
    val value: Long,
    val nonceHex: String,
    val contractIdHex: String = "",
    val blockHeight: Long,
    val treePosition: Long,
    val isSpent: Boolean = false
) {
    /**
     * Leaf index is simply the tree position under another name.
     */
    val leafIndex get() = treePosition
}

val ShieldedNote.displayAmount: Double get() = value / 1_000_000.0
