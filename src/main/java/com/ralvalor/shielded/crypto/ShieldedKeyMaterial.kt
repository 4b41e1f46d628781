package com.ralvalor.shielded.crypto

import java.math.BigInteger

/**
 * This holds secret key material. All fields are fixed by the mnemonic and index, so deriving
 * twice gives equal objects.
 */
data class ShieldedKeyMaterial(
    val spendSk: ByteArray,       // 32 bytes raw spend seed
    val spendSkFr: BigInteger,    // BN254 Fr scalar (for Poseidon2)
    val ivk: BigInteger,          // Poseidon2(TAG_IVK, spendSkFr)
    val nk: BigInteger,           // Poseidon2(TAG_NK, spendSkFr)
    val ivkGrumpkin: BigInteger,  // = ivk, Grumpkin scalar for ECDH
    val ovkMaster: ByteArray,     // 32 bytes master OVK secret
    val dSeed: ByteArray          // 32 bytes AES key for diversifier
) {
    // Byte arrays are compared by content
    override fun equals(other: Any?): Boolean {
        // Comparison is done by content rather than by reference. The default data-class equals
        // would compare the ByteArray fields by identity.
        if (this === other) return true
        if (other !is ShieldedKeyMaterial) return false
        return spendSk.contentEquals(other.spendSk) &&
            spendSkFr == other.spendSkFr &&
            ivk == other.ivk &&
            nk == other.nk &&
            ivkGrumpkin == other.ivkGrumpkin &&
            ovkMaster.contentEquals(other.ovkMaster) &&
            dSeed.contentEquals(other.dSeed)
    }

    /**
     * This must stay consistent with equals, so the arrays are hashed by content.
     */
    override fun hashCode(): Int {
        var result = spendSk.contentHashCode()
        result = 31 * result + spendSkFr.hashCode()
        result = 31 * result + ivk.hashCode()
        result = 31 * result + nk.hashCode()
        result = 31 * result + ivkGrumpkin.hashCode()
        result = 31 * result + ovkMaster.contentHashCode()
        result = 31 * result + dSeed.contentHashCode()
        return result
    }
}
