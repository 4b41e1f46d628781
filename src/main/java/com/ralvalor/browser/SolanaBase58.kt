/*
 * Converts between byte arrays and base58 text by repeatedly multiplying and carrying digits
 * between base 256 and base 58, held little-endian in working lists, with each leading zero byte
 * written as a leading '1'.
 */
package com.ralvalor.browser

/** Minimal Bitcoin/Solana base58 codec (no external deps). */
object SolanaBase58 {
    private const val ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

    fun decode(input: String): ByteArray {
        if (input.isEmpty()) return ByteArray(0)
        val bytes = ArrayList<Int>()
        for (ch in input) {
            // indexOf gives -1 for a character outside the alphabet, so require rejects it before
            // any arithmetic.
            var carry = ALPHABET.indexOf(ch)
            require(carry >= 0) { "Invalid base58 character '$ch'" }
            // Multiplies the accumulated little-endian byte value by 58 and adds the digit;
            // decoding "21" gives [1], then [58].
            for (i in bytes.indices) {
                val v = bytes[i] * 58 + carry
                bytes[i] = v and 0xFF
                carry = v ushr 8
            }
            while (carry > 0) {
                bytes.add(carry and 0xFF)
                carry = carry ushr 8
            }
        }
        // Preserve leading zero bytes (encoded as '1')
        var leadingZeros = 0
        // A leading '1' is digit zero, adds no value bytes above, so each is restored here as a
        // zero byte.
        while (leadingZeros < input.length && input[leadingZeros] == '1') leadingZeros++
        repeat(leadingZeros) { bytes.add(0) }
        // Reverses the list so the most significant byte, including restored zeros, comes first.
        return ByteArray(bytes.size) { bytes[bytes.size - 1 - it].toByte() }
    }

    fun encode(input: ByteArray): String {
        if (input.isEmpty()) return ""
        val digits = ArrayList<Int>()
        for (b in input) {
            var carry = b.toInt() and 0xFF
            for (i in digits.indices) {
                carry += digits[i] shl 8
                digits[i] = carry % 58
                carry /= 58
            }
            while (carry > 0) {
                digits.add(carry % 58)
                carry /= 58
            }
        }
        val sb = StringBuilder()
        for (b in input) {
            // Zero bytes add no base-58 digits, so each leading one is emitted as '1'.
            if (b.toInt() == 0) sb.append('1') else break
        }
        for (i in digits.indices.reversed()) sb.append(ALPHABET[digits[i]])
        return sb.toString()
    }
}
