package com.ralvalor.shielded.model

/**
 * Shielded address: its Bech32m encoding together with the diversifier and pk_d bytes.
 */
data class ShieldedAddress(
    /** Bech32m encoded address */
    val bech32m: String,
    /** Diversifier, 11 bytes by default */
    val diversifier: ByteArray = ByteArray(11),
    /** pk_d component, 32 bytes by default */
    val pkD: ByteArray = ByteArray(32)
) {
    /** Short display form: first 12 and last 8 characters joined by "..." when longer than 20 characters */
    val displayShort: String
        get() = if (bech32m.length > 20) "${bech32m.take(12)}...${bech32m.takeLast(8)}"
        else bech32m
}
