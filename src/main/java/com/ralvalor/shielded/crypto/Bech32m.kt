package com.ralvalor.shielded.crypto

import com.ralvalor.crypto.Bech32
import com.ralvalor.crypto.convertBits

/** Bech32m (BIP-350) over 8-bit payloads, as zcryptos addresses carry them. */
object Bech32m {
    private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"

    fun encode(hrp: String, bytes8bit: ByteArray): String =
        Bech32.encode(hrp, convertBits(bytes8bit, 8, 5, true), Bech32.Encoding.BECH32M)

    /** (hrp, payload), or null when [s] is malformed or its checksum does not hold. */
    fun decode(s: String): Pair<String, ByteArray>? {
        val lower = s.lowercase()
        val sep = lower.lastIndexOf('1')
        if (sep < 1 || lower.length - sep - 1 < 6) return null
        val hrp = lower.substring(0, sep)
        val data = lower.substring(sep + 1).map { CHARSET.indexOf(it).takeIf { v -> v >= 0 }?.toByte() ?: return null }
        val payload5 = data.dropLast(6).toByteArray()
        // The checksum holds exactly when re-encoding the payload gives the same string.
        if (Bech32.encode(hrp, payload5, Bech32.Encoding.BECH32M) != lower) return null
        return hrp to convertBits(payload5, 5, 8, false)
    }
}
