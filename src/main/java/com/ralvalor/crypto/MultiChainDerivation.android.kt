/*
 * Regroups a bit stream from fromBits-wide to toBits-wide values, most significant first. For
 * example, 20 bytes (160 bits) become 32 five-bit values.
 */
package com.ralvalor.crypto

/** Regroup bytes bit-wise (e.g. 8→5 for bech32). */
fun convertBits(data: ByteArray, fromBits: Int, toBits: Int, pad: Boolean): ByteArray {
    var acc = 0; var bits = 0
    val ret = ArrayList<Byte>()
    val maxv = (1 shl toBits) - 1
    for (b in data) {
        acc = (acc shl fromBits) or (b.toInt() and 0xff)
        bits += fromBits
        while (bits >= toBits) { bits -= toBits; ret.add(((acc ushr bits) and maxv).toByte()) }
    }
    // Without pad, leftover bits fewer than toBits are dropped.
    if (pad && bits > 0) ret.add(((acc shl (toBits - bits)) and maxv).toByte())
    return ret.toByteArray()
}
