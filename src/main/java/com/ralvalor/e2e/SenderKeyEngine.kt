/*
 * Encrypts and decrypts group messages with one symmetric hash chain per sender, and signs each
 * message with the sender's Ed25519 key. generateOwn creates sender state. distribution and
 * peerFrom carry its chain key, iteration and public signing key over to receiver state. encrypt
 * and decrypt each move a chain forward and return new state rather than changing what they were
 * given, so callers must store what they get back.
 */
package com.ralvalor.e2e

/**
 * Sender Keys for encrypted GROUP messaging. Each sender holds a symmetric
 * chain key and an Ed25519 signing key; receivers decrypt against the sender's
 * chain and verify the signature with the sender's public signing key.
 */
class SenderKeyEngine(private val c: E2ECrypto) {

    /**
     * The one-byte info labels split each chain key into a message key (1) and the next chain key
     * (2), both derived with the same zero salt.
     */
    private val mkInfo = byteArrayOf(1)
    private val ckInfo = byteArrayOf(2)
    private val zero = ByteArray(32)

    /**
     * Puts the iteration as four big-endian bytes ahead of nonce and ciphertext, so a changed
     * counter fails verification; iteration 258 becomes 00 00 01 02.
     */
    private fun signPayload(iteration: Int, nonce: ByteArray, ciphertext: ByteArray): ByteArray =
        byteArrayOf(
            (iteration ushr 24).toByte(), (iteration ushr 16).toByte(),
            (iteration ushr 8).toByte(), iteration.toByte(),
        ) + nonce + ciphertext

    fun generateOwn(): OwnSenderKey {
        val chain = c.randomBytes(32)
        val ed = c.randomBytes(32)
        val edPub = c.ed25519PublicFromSeed(ed)
        return OwnSenderKey(
            chainKey = toHex(chain), iteration = 0,
            sigSeed = toHex(ed), sigPublic = toHex(edPub),
        )
    }

    /**
     * Shares the chain key at the current iteration, so receivers can derive keys only from that
     * iteration on; the signing seed is not included.
     */
    fun distribution(own: OwnSenderKey) =
        SenderKeyDistribution(own.chainKey, own.iteration, own.sigPublic)

    fun peerFrom(skdm: SenderKeyDistribution) =
        PeerSenderKey(skdm.chainKey, skdm.iteration, skdm.signaturePublic)

    /** Encrypt one group message; advances the own chain. */
    fun encrypt(own: OwnSenderKey, plaintext: ByteArray): Pair<GroupMessage, OwnSenderKey> {
        // The returned state holds the next chain key and iteration + 1; encrypting again with the
        // old state derives the same message key again.
        val ck = hexToBytes(own.chainKey)
        val mk = c.hkdf(ck, zero, mkInfo, 32)
        val newCk = c.hkdf(ck, zero, ckInfo, 32)
        val nonce = c.randomBytes(12)
        val ct = c.aesGcmSeal(mk, nonce, plaintext, null)
        val sig = c.ed25519Sign(hexToBytes(own.sigSeed), signPayload(own.iteration, nonce, ct))
        val msg = GroupMessage(own.iteration, nonce, ct, sig, hexToBytes(own.sigPublic))
        return msg to own.copy(chainKey = toHex(newCk), iteration = own.iteration + 1)
    }

    /** Decrypt a group message from a peer; fast-forwards their chain, caching skipped keys. */
    fun decrypt(peer: PeerSenderKey, msg: GroupMessage): Pair<ByteArray, PeerSenderKey>? {
        // Returns null when the embedded public key differs from the stored one, or when the
        // signature over iteration, nonce and ciphertext fails.
        if (toHex(msg.signaturePublic) != peer.sigPublic) return null
        if (!c.ed25519Verify(hexToBytes(peer.sigPublic), signPayload(msg.iteration, msg.nonce, msg.ciphertext), msg.signature)) return null

        val skipped = peer.skipped.toMutableMap()
        // A cached key for an earlier skipped iteration is used once and removed; if opening
        // fails, null comes back and the caller's state is unchanged.
        skipped[msg.iteration.toString()]?.let { mkHex ->
            skipped.remove(msg.iteration.toString())
            val pt = runCatching { c.aesGcmOpen(hexToBytes(mkHex), msg.nonce, msg.ciphertext, null) }.getOrNull() ?: return null
            return pt to peer.copy(skipped = skipped)
        }
        // An older iteration with no cached key, such as a replay, is rejected.
        if (msg.iteration < peer.iteration) return null

        var ck = hexToBytes(peer.chainKey)
        var iteration = peer.iteration
        // From peer iteration 3 and message 5, keys for 3 and 4 are cached, 5 is decrypted and the
        // state moves to iteration 6.
        while (iteration < msg.iteration) {
            skipped[iteration.toString()] = toHex(c.hkdf(ck, zero, mkInfo, 32))
            ck = c.hkdf(ck, zero, ckInfo, 32)
            iteration++
        }
        val mk = c.hkdf(ck, zero, mkInfo, 32)
        val newCk = c.hkdf(ck, zero, ckInfo, 32)
        val pt = runCatching { c.aesGcmOpen(mk, msg.nonce, msg.ciphertext, null) }.getOrNull() ?: return null
        return pt to PeerSenderKey(toHex(newCk), msg.iteration + 1, peer.sigPublic, skipped)
    }
}
