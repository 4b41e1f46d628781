package com.ralvalor.e2e

/** A group-encrypted message: ciphertext + signature. */
class GroupMessage(
    val iteration: Int,
    val nonce: ByteArray,
    val ciphertext: ByteArray,
    val signature: ByteArray,
    val signaturePublic: ByteArray,
)
