/*
 * Pairs a numeric key id with a public key in hex.
 */
package com.ralvalor.domain.model

data class OneTimePreKey(
    val keyId: Int,
    val publicKeyHex: String
)
