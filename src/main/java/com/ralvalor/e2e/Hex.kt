package com.ralvalor.e2e

/** Function form of [ByteArray.toHex]. */
fun toHex(bytes: ByteArray): String = bytes.toHex()

/** Function form of [String.hexToBytes]. */
fun hexToBytes(hex: String): ByteArray = hex.hexToBytes()
