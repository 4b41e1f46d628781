package com.ralvalor.e2e

/** An X25519 key pair, raw 32-byte keys. */
class DhKeyPair(val privateKey: ByteArray, val publicKey: ByteArray)
