/*
 * Holds the initiator's derived secret and the ephemeral public key it must send.
 */
package com.ralvalor.e2e

data class X3DHInitResult(val sharedSecret: ByteArray, val ephemeralPublic: ByteArray)
