/*
 * Builds bech32 and bech32m strings. encodeSegwit puts the witness version before the program
 * regrouped into 5-bit values, and picks the checksum variant from that version. encode then
 * appends a six-value checksum and maps every value through CHARSET after the hrp and a '1'. The
 * checksum runs polymod over the expanded hrp, the data and six zero slots, XORed with the
 * variant's constant.
 */
package com.ralvalor.crypto

/**
 * Bech32 (BIP-173) and Bech32m (BIP-350) encoder for segwit addresses.
 * - Bech32  (witness version 0): P2WPKH / P2WSH → `bc1q...`
 * - Bech32m (witness version 1+): P2TR (taproot) → `bc1p...`
 */
internal object Bech32 {
    private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
    private val GEN = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)

    enum class Encoding(val const: Int) { BECH32(1), BECH32M(0x2bc830a3) }

    private fun polymod(values: ByteArray): Int {
        var chk = 1
        for (v in values) {
            val top = chk ushr 25
            chk = (chk and 0x1ffffff) shl 5 xor v.toInt()
            for (i in 0..4) if ((top ushr i) and 1 != 0) chk = chk xor GEN[i]
        }
        return chk
    }

    private fun hrpExpand(hrp: String): ByteArray {
        // Each hrp character is split into its high bits and its low five bits, and the two halves
        // are joined by a zero.
        val high = ByteArray(hrp.length) { (hrp[it].code ushr 5).toByte() }
        val low = ByteArray(hrp.length) { (hrp[it].code and 31).toByte() }
        return high + byteArrayOf(0) + low
    }

    private fun checksum(hrp: String, data: ByteArray, enc: Encoding): ByteArray {
        val values = hrpExpand(hrp) + data + ByteArray(6)
        val mod = polymod(values) xor enc.const
        // Splits the 30-bit result into six 5-bit values, highest first: value 0 is bits 25..29.
        return ByteArray(6) { ((mod ushr (5 * (5 - it))) and 31).toByte() }
    }

    fun encode(hrp: String, data: ByteArray, enc: Encoding): String {
        val combined = data + checksum(hrp, data, enc)
        return hrp + "1" + combined.map { CHARSET[it.toInt()] }.joinToString("")
    }

    /** Encode a segwit address (witness version 0 → bech32, v1+ → bech32m) from a program. */
    fun encodeSegwit(hrp: String, witnessVersion: Int, program: ByteArray): String {
        val data5 = byteArrayOf(witnessVersion.toByte()) + convertBits(program, 8, 5, true)
        val enc = if (witnessVersion == 0) Encoding.BECH32 else Encoding.BECH32M
        return encode(hrp, data5, enc)
    }
}
