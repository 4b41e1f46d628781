package com.ralvalor.e2e

// Encrypted message with its double ratchet header.
class RatchetMessage(
    val ratchetPublic: ByteArray,
    val prevCounter: Int,
    val counter: Int,
    val nonce: ByteArray,
    val ciphertext: ByteArray,
)
