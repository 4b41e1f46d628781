/*
 * Encodes bytes as padded base64: each full 3-byte group is packed into a 24-bit integer and split
 * into four 6-bit alphabet indexes, while a 1- or 2-byte tail is zero-filled and padded with '='
 * so the output length is always a multiple of four.
 */
package com.ralvalor.browser

/** Standard padded base64 encoder. */
object SolanaBase64 {
    private const val ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

    fun encode(input: ByteArray): String {
        // Presizes to the exact output length; for example, 4 input bytes give (4+2)/3*4 = 8
        // characters.
        val sb = StringBuilder((input.size + 2) / 3 * 4)
        var i = 0
        while (i + 2 < input.size) {
            val triple = ((input[i].toInt() and 0xFF) shl 16) or
                ((input[i + 1].toInt() and 0xFF) shl 8) or
                (input[i + 2].toInt() and 0xFF)
            sb.append(ALPHABET[(triple ushr 18) and 63])
            sb.append(ALPHABET[(triple ushr 12) and 63])
            sb.append(ALPHABET[(triple ushr 6) and 63])
            sb.append(ALPHABET[triple and 63])
            i += 3
        }
        // A leftover single byte yields two characters plus "==", two leftover bytes yield three
        // plus "=", and none adds nothing.
        when (input.size - i) {
            1 -> {
                val triple = (input[i].toInt() and 0xFF) shl 16
                sb.append(ALPHABET[(triple ushr 18) and 63])
                sb.append(ALPHABET[(triple ushr 12) and 63])
                sb.append("==")
            }
            2 -> {
                val triple = ((input[i].toInt() and 0xFF) shl 16) or
                    ((input[i + 1].toInt() and 0xFF) shl 8)
                sb.append(ALPHABET[(triple ushr 18) and 63])
                sb.append(ALPHABET[(triple ushr 12) and 63])
                sb.append(ALPHABET[(triple ushr 6) and 63])
                sb.append('=')
            }
        }
        return sb.toString()
    }
}
