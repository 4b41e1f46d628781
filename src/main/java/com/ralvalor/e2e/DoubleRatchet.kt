package com.ralvalor.e2e

// Upper bound on skipped message keys.
private const val MAX_SKIP = 1000

/**
 * Signal Double Ratchet (simplified, AES-256-GCM + HKDF + X25519).
 *
 * Every message advances a symmetric chain; each DH-ratchet step mixes a fresh
 * X25519 into the root key. Out-of-order delivery is handled with bounded
 * skipped-key caching, keyed by ratchet public key and message number.
 *
 * Header is passed as AEAD associated authenticated data.
 */
class DoubleRatchet private constructor(
    private val c: E2ECrypto,
    private var dhs: DhKeyPair,            // our current ratchet keypair
    private var dhrPub: ByteArray?,         // their current ratchet public key
    private var rootKey: ByteArray,
    private var sendCk: ByteArray?,
    private var recvCk: ByteArray?,
    private var ns: Int,                    // message number sending
    private var nr: Int,                    // message number receiving
    private var pn: Int,                    // previous sending chain length
    private val skipped: MutableMap<String, ByteArray>,
) {
    companion object {
        private val ROOT_INFO = "ExampleCo-DR-Root".toByteArray()
        private val CK_INFO = byteArrayOf(0x02)
        private val MK_INFO = byteArrayOf(0x01)

        /** Initiator (Alice). SK = shared secret. */
        fun initInitiator(c: E2ECrypto, sharedSecret: ByteArray, theirSignedPreKeyPublic: ByteArray): DoubleRatchet {
            val dhs = c.generateX25519()
            val st = DoubleRatchet(c, dhs, theirSignedPreKeyPublic, sharedSecret, null, null, 0, 0, 0, mutableMapOf())
            // First DH ratchet step toward responder's ratchet key
            val dhOut = c.x25519(dhs.privateKey, theirSignedPreKeyPublic)
            // The initiator can send at once. Its receive chain stays null until the first reply
            // brings a new ratchet key.
            val (rk, ck) = st.kdfRoot(sharedSecret, dhOut)
            st.rootKey = rk; st.sendCk = ck
            return st
        }

        /** Responder (Bob) — no send chain until first message arrives. */
        fun initResponder(c: E2ECrypto, sharedSecret: ByteArray, mySignedPreKey: DhKeyPair): DoubleRatchet {
            // The signed pre-key doubles as the first ratchet keypair, so the initiator's first DH
            // output can be reproduced here in dhRatchet.
            return DoubleRatchet(c, mySignedPreKey, null, sharedSecret, null, null, 0, 0, 0, mutableMapOf())
        }

        /** Restore from a persisted snapshot. */
        fun fromSnapshot(c: E2ECrypto, s: RatchetSnapshot): DoubleRatchet {
            // Skipped keys keep their "pubHex:counter" strings, and only the values are decoded
            // from hex.
            val skipped = s.skipped.mapValues { it.value.hexToBytes() }.toMutableMap()
            return DoubleRatchet(
                c,
                DhKeyPair(s.dhsPriv.hexToBytes(), s.dhsPub.hexToBytes()),
                s.dhrPub?.hexToBytes(),
                s.rootKey.hexToBytes(),
                s.sendChainKey?.hexToBytes(),
                s.recvChainKey?.hexToBytes(),
                s.sendCount, s.recvCount, s.prevSendCount,
                skipped,
            )
        }
    }

    // ---------- key derivation ----------

    /** HKDF(rootKey, dhOut) -> (newRoot, newChainKey) */
    private fun kdfRoot(rk: ByteArray, dhOut: ByteArray): Pair<ByteArray, ByteArray> {
        val out = c.hkdf(dhOut, rk, ROOT_INFO, 64)
        // A 64-byte HKDF output is split so that bytes 0..31 become the new root key and bytes
        // 32..63 the new chain key.
        return out.copyOfRange(0, 32) to out.copyOfRange(32, 64)
    }

    /** Chain step: CK -> (mk, newCk) */
    private fun kdfChain(ck: ByteArray): Pair<ByteArray, ByteArray> {
        // The fixed zero salt and the distinct info bytes (0x01 for the message key, 0x02 for the
        // chain key) make the two outputs from the same chain key independent.
        val mk = c.hkdf(ck, ByteArray(32), MK_INFO, 32)
        val nc = c.hkdf(ck, ByteArray(32), CK_INFO, 32)
        return mk to nc
    }

    private fun dhRatchet(dhrPub: ByteArray) {
        // pn keeps the length of the sending chain that is ending, and it goes out in later
        // headers. Both counters restart because both chains are replaced.
        pn = ns; ns = 0; nr = 0
        this.dhrPub = dhrPub
        // derive receive chain from current dhs + their new key
        val dh1 = c.x25519(dhs.privateKey, dhrPub)
        val (rk1, ck1) = kdfRoot(rootKey, dh1)
        rootKey = rk1; recvCk = ck1
        // generate fresh sending ratchet + send chain
        dhs = c.generateX25519()
        val dh2 = c.x25519(dhs.privateKey, dhrPub)
        val (rk2, ck2) = kdfRoot(rootKey, dh2)
        rootKey = rk2; sendCk = ck2
    }

    // ---------- encrypt / decrypt ----------

    /** @throws IllegalStateException if no send chain exists yet (first message). */
    fun encrypt(plaintext: ByteArray): RatchetMessage {
        val ck = sendCk ?: error("No sending chain — send is only available after the ratchet is established")
        val (mk, nck) = kdfChain(ck); sendCk = nck
        val header = headerBytes(dhs.publicKey, pn, ns)
        val nonce = c.randomBytes(12)
        val ct = c.aesGcmSeal(mk, nonce, plaintext, header)
        val msg = RatchetMessage(dhs.publicKey, pn, ns, nonce, ct)
        // The counter advances only after the header is built, so the header carries this
        // message's own number, starting at 0.
        ns++
        return msg
    }

    fun decrypt(msg: RatchetMessage): ByteArray {
        // A skipped key is removed when it is used, so each cached key can open at most one
        // message.
        trySkipped(msg)?.let { return it }

        // New ratchet key from their side?
        val incomingDhHex = msg.ratchetPublic.toHex()
        // ByteArray equality in Kotlin compares references, so the keys are compared as hex
        // strings. A null dhrPub (responder before its first message) always counts as a new key.
        if (dhrPub?.toHex() != incomingDhHex) {
            // Before switching chains, this caches the keys for the old chain's unread messages,
            // up to the sender's previous chain length. If there is no receive chain yet, it
            // returns at once.
            skipMessageKeys(msg.prevCounter)
            dhRatchet(msg.ratchetPublic)
        }
        skipMessageKeys(msg.counter)

        val ck = recvCk ?: error("No receiving chain")
        val (mk, nck) = kdfChain(ck); recvCk = nck
        nr++
        return c.aesGcmOpen(mk, msg.nonce, msg.ciphertext, headerBytes(msg.ratchetPublic, msg.prevCounter, msg.counter))
    }

    private fun skipMessageKeys(until: Int) {
        val ck = recvCk ?: return
        // Refuses to derive more than 1000 keys past the current receive count in one call, so a
        // forged large counter cannot force unbounded key derivation or cache growth.
        if (nr + MAX_SKIP < until) throw IllegalStateException("Too many skipped messages")
        var key = ck
        while (nr < until) {
            val (mk, nck) = kdfChain(key)
            // Cache key is "ratchetPubHex:counter". It must match the string built in trySkipped
            // exactly, or cached keys will never be found.
            skipped["${dhrPub!!.toHex()}:$nr"] = mk
            key = nck; nr++
        }
        recvCk = key
    }

    private fun trySkipped(msg: RatchetMessage): ByteArray? {
        val key = "${msg.ratchetPublic.toHex()}:${msg.counter}"
        val mk = skipped.remove(key) ?: return null
        return c.aesGcmOpen(mk, msg.nonce, msg.ciphertext, headerBytes(msg.ratchetPublic, msg.prevCounter, msg.counter))
    }

    private fun headerBytes(dhPub: ByteArray, pn: Int, n: Int): ByteArray {
        // canonical big-endian ints
        val pnB = intBe(pn); val nB = intBe(n)
        // The layout is ratchet public key, then pn, then n as 4-byte big-endian ints. With a
        // 32-byte key that is 40 bytes. Both sides must build it the same way, or GCM
        // authentication fails.
        return dhPub + pnB + nB
    }
    private fun intBe(v: Int) = byteArrayOf(
        (v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte()
    )

    // ---------- persistence ----------

    fun snapshot(): RatchetSnapshot = RatchetSnapshot(
        dhsPriv = dhs.privateKey.toHex(),
        dhsPub = dhs.publicKey.toHex(),
        dhrPub = dhrPub?.toHex(),
        rootKey = rootKey.toHex(),
        sendChainKey = sendCk?.toHex(),
        recvChainKey = recvCk?.toHex(),
        sendCount = ns, recvCount = nr, prevSendCount = pn,
        skipped = skipped.mapValues { it.value.toHex() },
    )
}
