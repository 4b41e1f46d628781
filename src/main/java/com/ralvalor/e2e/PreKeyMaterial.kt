package com.ralvalor.e2e

// --- Public API types ---

/**
 * Key material for a node.
 */
class PreKeyMaterial(
    val identitySeed: ByteArray,
    val identityPublic: ByteArray,
    val signedPreKey: DhKeyPair,
    val signedPreKeyId: Int,
    val signedPreKeySignature: ByteArray,
    val oneTimePreKeys: List<Pair<Int, DhKeyPair>>,
)
