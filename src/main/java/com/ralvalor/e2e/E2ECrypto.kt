package com.ralvalor.e2e

private const val HEX = "0123456789abcdef"

/** Decodes a hex string; an optional "0x" prefix is accepted. */
fun String.hexToBytes(): ByteArray {
    val s = removePrefix("0x")
    // An odd length is rejected here. digitToInt(16) throws on any character that is not a hex
    // digit.
    require(s.length % 2 == 0) { "Invalid hex length" }
    return ByteArray(s.length / 2) { i ->
        ((s[i * 2].digitToInt(16) shl 4) or s[i * 2 + 1].digitToInt(16)).toByte()
    }
}

/** Lower-case hex encoding. */
fun ByteArray.toHex(): String {
    val sb = StringBuilder(size * 2)
    for (b in this) {
        // Masking with 0xff stops negative bytes from sign-extending. For example, byte 0xAB gives
        // 10 ("a") then 11 ("b").
        sb.append(HEX[(b.toInt() and 0xff) ushr 4])
        sb.append(HEX[b.toInt() and 0x0f])
    }
    return sb.toString()
}
