/*
 * Derives a shared 32-byte secret between two parties from X25519 agreements, with identity keys
 * kept as Ed25519 and converted to X25519 for them. generatePreKeys makes the responder's
 * material. initiatorSharedSecret checks the signed pre-key and creates an ephemeral key.
 * responderSharedSecret repeats the same agreements from the other side, so the secrets match only
 * when both sides use the same one-time pre-key, or both use none.
 */
package com.ralvalor.e2e

/**
 * Extended Triple Diffie-Hellman (Signal X3DH) over X25519/Ed25519.
 */
class X3DH(private val c: E2ECrypto) {

    private val info = "RalvaLor-X3DH-v1".toByteArray()

    /**
     * Prepends 32 bytes of 0xFF to the joined DH outputs, then calls HKDF with a 32-byte zero
     * second argument and the fixed info label.
     */
    private fun kdf(input: ByteArray): ByteArray {
        val salt = ByteArray(32) { 0xFF.toByte() }
        return c.hkdf(salt + input, ByteArray(32), info, 32)
    }

    /** Generate identity (Ed25519), signed pre-key (X25519), and one-time pre-keys. */
    fun generatePreKeys(numOneTime: Int = 20): PreKeyMaterial {
        val identityEdSeed = c.randomBytes(32)
        val identityEdPublic = c.ed25519PublicFromSeed(identityEdSeed)
        val signedPreKey = c.generateX25519()
        val signedPreKeySig = c.ed25519Sign(identityEdSeed, signedPreKey.publicKey)
        // One-time pre-keys get ids 1 to numOneTime, and zero gives an empty list; the signed
        // pre-key id is always 1.
        val oneTimePreKeys = (1..numOneTime).map { it to c.generateX25519() }
        return PreKeyMaterial(identityEdSeed, identityEdPublic, signedPreKey, signedPreKeyId = 1, signedPreKeySig, oneTimePreKeys)
    }

    /**
     * Initiator: derive the shared secret from the responder's pre-key bundle.
     * Returns the secret and the ephemeral public to send to the responder.
     */
    fun initiatorSharedSecret(
        myIdentitySeed: ByteArray,
        theirIdentityEdPublic: ByteArray,
        theirSignedPreKeyPublic: ByteArray,
        theirSignedPreKeySignature: ByteArray,
        theirOneTimePreKeyPublic: ByteArray?,
    ): X3DHInitResult {
        // Throws IllegalArgumentException before any key agreement if the identity key did not
        // sign this pre-key.
        require(c.ed25519Verify(theirIdentityEdPublic, theirSignedPreKeyPublic, theirSignedPreKeySignature)) {
            "Signed pre-key signature is invalid"
        }

        val myIdentityX25519 = c.ed25519SeedToX25519Private(myIdentitySeed)
        val theirIdentityX25519 = c.ed25519PublicToX25519(theirIdentityEdPublic)
        val ephemeral = c.generateX25519()

        // The order identity–signed, ephemeral–identity, ephemeral–signed, ephemeral–one-time must
        // match the responder's concatenation byte for byte.
        val dh1 = c.x25519(myIdentityX25519, theirSignedPreKeyPublic)
        val dh2 = c.x25519(ephemeral.privateKey, theirIdentityX25519)
        val dh3 = c.x25519(ephemeral.privateKey, theirSignedPreKeyPublic)
        // Without a one-time pre-key this part is empty, which leaves three agreements.
        val dh4 = theirOneTimePreKeyPublic?.let { c.x25519(ephemeral.privateKey, it) } ?: ByteArray(0)

        return X3DHInitResult(kdf(dh1 + dh2 + dh3 + dh4), ephemeral.publicKey)
    }

    /**
     * Responder: derive the same shared secret from the initiator's first message.
     */
    fun responderSharedSecret(
        myIdentitySeed: ByteArray,
        mySignedPreKey: DhKeyPair,
        myOneTimePreKey: DhKeyPair?,
        theirIdentityEdPublic: ByteArray,
        theirEphemeralPublic: ByteArray,
    ): ByteArray {
        val myIdentityX25519 = c.ed25519SeedToX25519Private(myIdentitySeed)
        val theirIdentityX25519 = c.ed25519PublicToX25519(theirIdentityEdPublic)

        // Each line is the same agreement as the initiator's line in the same position, computed
        // with the responder's private keys.
        val dh1 = c.x25519(mySignedPreKey.privateKey, theirIdentityX25519)
        val dh2 = c.x25519(myIdentityX25519, theirEphemeralPublic)
        val dh3 = c.x25519(mySignedPreKey.privateKey, theirEphemeralPublic)
        val dh4 = myOneTimePreKey?.let { c.x25519(it.privateKey, theirEphemeralPublic) } ?: ByteArray(0)

        return kdf(dh1 + dh2 + dh3 + dh4)
    }
}
