/*
 * Encodes bytes as Bitcoin-alphabet Base58, optionally with a double SHA-256 checksum appended
 * before encoding.
 */
package com.ralvalor.crypto

import java.security.MessageDigest

/** Base58 (Bitcoin alphabet). */
object Base58 {
    private const val ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

    /** Base58 with a double SHA-256 checksum appended. */
    fun checkEncode(payload: ByteArray): String {
        val sha = MessageDigest.getInstance("SHA-256")
        // The checksum is the first 4 bytes of SHA-256 applied twice.
        val checksum = sha.digest(sha.digest(payload)).copyOfRange(0, 4)
        return encode(payload + checksum)
    }

    fun encode(input: ByteArray): String {
        if (input.isEmpty()) return ""
        var zeros = 0
        // Each leading zero byte becomes a leading '1'.
        while (zeros < input.size && input[zeros].toInt() == 0) zeros++
        val bytes = input.copyOf()
        val out = StringBuilder()
        var startAt = zeros
        // Divides the number by 58 in place, collecting remainders as digits, least significant
        // first. Example: [00, 01] gives the digit '2', then '1' for the zero byte, reversed to
        // "12".
        while (startAt < bytes.size) {
            var carry = 0
            for (i in startAt until bytes.size) {
                val value = (bytes[i].toInt() and 0xFF)
                val newValue = carry * 256 + value
                bytes[i] = (newValue / 58).toByte()
                carry = newValue % 58
            }
            out.append(ALPHABET[carry])
            if (bytes[startAt].toInt() == 0) startAt++
        }
        repeat(zeros) { out.append('1') }
        return out.reverse().toString()
    }
}
