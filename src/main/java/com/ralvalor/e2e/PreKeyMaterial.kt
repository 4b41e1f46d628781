package com.ralvalor.e2e

/**
 * This device's identity key, signed pre-key and one-time pre-keys, private halves included.
 */
class PreKeyMaterial(
    val identitySeed: ByteArray,
    val identityPublic: ByteArray,
    val signedPreKey: DhKeyPair,
    val signedPreKeyId: Int,
    val signedPreKeySignature: ByteArray,
    val oneTimePreKeys: List<Pair<Int, DhKeyPair>>,
)
