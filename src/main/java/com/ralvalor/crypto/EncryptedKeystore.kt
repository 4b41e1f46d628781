/*
 * Holds an encrypted keystore's string fields; version defaults to 2.
 */
package com.ralvalor.crypto

data class EncryptedKeystore(
    val ciphertext: String,
    val nonce: String,
    val salt: String,
    val version: Int = 2
)
