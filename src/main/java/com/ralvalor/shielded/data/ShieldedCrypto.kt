package com.ralvalor.shielded.data

/**
 * Shielded key derivation, note building and note scanning, as [ShieldedRepository] calls it.
 * Hex values are the little-endian field encodings [toHexBytes32] writes.
 */
interface ShieldedCrypto {
    /** Keys for [mnemonic]: "diversifier", "pkd", "ivk_grumpkin", "spend_sk", "nk". */
    fun deriveKeyMaterial(mnemonic: String): Map<String, String>

    fun spendSkHex(mnemonic: String): String

    /** The bech32m "zcryptos" address at [diversifierIndex] (or the next index that maps to the curve). */
    fun deriveAddress(mnemonic: String, diversifierIndex: Int): String

    /** Note fields, "commitment" and "encrypted_note" (readable only with the recipient's viewing key). */
    fun buildMintWitness(recipientBech32m: String, assetIdHex: String, amountUcryptos: Long): Map<String, String>

    fun computeCommitment(diversifierHex: String, pkdHex: String, assetIdHex: String, valueLong: Long, nonceHex: String): String

    fun computeLysis(commitmentHex: String, nkHex: String): String

    /** The note fields, or null when the note was not encrypted to [ivkGrumpkinHex]. */
    fun tryDecryptNote(encryptedNoteHex: String, ivkGrumpkinHex: String): Map<String, String>?
}
