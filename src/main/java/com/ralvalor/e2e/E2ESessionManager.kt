/*
 * Keeps one Double Ratchet session per channel in secure storage and uses it to encrypt outgoing
 * and decrypt incoming 1-on-1 messages. When no session is stored, encrypt runs X3DH against the
 * peer's fetched pre-key bundle and stores an init header, which then rides in
 * encryptedSymmetricKey on each outgoing message. When no session is stored, decrypt builds a
 * responder session from that header. Both methods save the ratchet snapshot only after a
 * successful step, so the stored state advances once per message handled.
 */
package com.ralvalor.e2e

import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.MessageDto
import com.ralvalor.data.remote.dto.SendMessageRequest
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Manages per-channel Signal-protocol sessions for 1-on-1 chats:
 * fetches pre-key bundles, runs X3DH (initiator), runs the Double Ratchet,
 * and persists ratchet state in the secure store.
 */
class E2ESessionManager(
    private val api: HermesApiClient,
    private val crypto: E2ECrypto,
    private val keyStore: E2EKeyStore,
    private val storage: SecureStorage,
) {
    private val x3dh = X3DH(crypto)
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The session snapshot and the pending init header live under separate per-channel keys, so
     * the header can be cleared without touching the session.
     */
    private fun sessKey(channelId: String) = "dr_sess_$channelId"
    private fun initKey(channelId: String) = "dr_init_$channelId"

    private fun loadSession(channelId: String): DoubleRatchet? {
        val raw = storage.get(sessKey(channelId)) ?: return null
        // A stored value that is not a valid snapshot throws here rather than returning null.
        return DoubleRatchet.fromSnapshot(crypto, json.decodeFromString<RatchetSnapshot>(raw))
    }

    private fun saveSession(channelId: String, ratchet: DoubleRatchet) {
        storage.put(sessKey(channelId), json.encodeToString(ratchet.snapshot()))
    }

    /**
     * Checks only that a snapshot is present; it is not decoded.
     */
    fun hasSession(channelId: String): Boolean = storage.get(sessKey(channelId)) != null

    /**
     * Encrypts [plaintext] for [channelId], establishing a session on first use.
     * Returns the SendMessageRequest carrying the encrypted payload.
     */
    suspend fun encrypt(channelId: String, peerId: String, plaintext: String): SendMessageRequest {
        val ratchet = loadSession(channelId) ?: run {
            // X3DH first contact
            val pb = api.getPreKeys(peerId)
            // Takes the first one-time pre-key if the bundle has one; with none, X3DH runs without
            // it and the header carries opkId -1.
            val oneTime = pb.oneTimePreKeys.firstOrNull()
            val myIdentitySeed = keyStore.identitySeed() ?: error("No E2E identity")
            val shared = x3dh.initiatorSharedSecret(
                myIdentitySeed = myIdentitySeed,
                theirIdentityEdPublic = hexToBytes(pb.identityKeyHex),
                theirSignedPreKeyPublic = hexToBytes(pb.signedPreKeyHex),
                theirSignedPreKeySignature = hexToBytes(pb.signedPreKeySignature),
                theirOneTimePreKeyPublic = oneTime?.publicKeyHex?.let { hexToBytes(it) },
            )
            // On the first message the peer must reconstruct our shared secret:
            // send our ephemeral public key, identity key and the OPK id used.
            val initHeader = InitHeader(
                ik = toHex(keyStore.identityPublic()!!),
                ek = toHex(shared.ephemeralPublic),
                opkId = oneTime?.keyId ?: -1,
            )
            // The header stays stored until decrypt succeeds on this channel, so every message
            // sent before the first reply repeats it.
            storage.put(initKey(channelId), json.encodeToString(initHeader))
            // The peer's signed pre-key serves as the initiator's first remote ratchet key,
            // matching what the responder passes to initResponder.
            DoubleRatchet.initInitiator(crypto, shared.sharedSecret, hexToBytes(pb.signedPreKeyHex))
        }

        val msg = ratchet.encrypt(plaintext.encodeToByteArray())
        // Saving right after encrypt keeps the sending chain advanced; otherwise the next
        // loadSession would start again from the pre-encrypt state.
        saveSession(channelId, ratchet)
        val init = storage.get(initKey(channelId))
        // encryptedSymmetricKey carries the JSON init header, or is blank once none is stored,
        // which decrypt treats as absent.
        return SendMessageRequest(
            contentType = "TEXT",
            encryptedContent = toHex(msg.ciphertext),
            contentNonce = toHex(msg.nonce),
            encryptedSymmetricKey = init ?: "",
            ratchetKeyHex = toHex(msg.ratchetPublic),
            ratchetCounter = msg.counter,
            prevRatchetCounter = msg.prevCounter,
        )
    }

    /** Decrypts an incoming message payload; returns null if it cannot be decrypted. */
    fun decrypt(channelId: String, dto: MessageDto): String? {
        val ratchetKeyHex = dto.ratchetKeyHex ?: return null
        val initRaw = dto.encryptedSymmetricKey?.takeIf { it.isNotBlank() }
        var ratchet = loadSession(channelId)
        // The one-time pre-key a first message names; deleted once that message opens.
        var usedOneTimeId = -1
        if (ratchet == null) {
            // Without a stored session, only a message that carries an init header can start one.
            if (initRaw == null) return null
            // Any failure here (bad JSON, missing identity seed or signed pre-key, an X3DH error)
            // yields null, and nothing is stored.
            ratchet = runCatching {
                val header = json.decodeFromString<InitHeader>(initRaw)
                usedOneTimeId = header.opkId
                val oneTimePre = if (header.opkId >= 0) keyStore.oneTimePreKey(header.opkId) else null
                val myIdentitySeed = keyStore.identitySeed() ?: return@runCatching null
                val mySignedPreKey = keyStore.signedPreKey() ?: return@runCatching null
                val shared = x3dh.responderSharedSecret(
                    myIdentitySeed = myIdentitySeed,
                    mySignedPreKey = mySignedPreKey,
                    myOneTimePreKey = oneTimePre,
                    theirIdentityEdPublic = hexToBytes(header.ik),
                    theirEphemeralPublic = hexToBytes(header.ek),
                )
                DoubleRatchet.initResponder(crypto, shared, mySignedPreKey)
            }.getOrNull() ?: return null
        }
        // If ratchet decryption or hex parsing throws, null is returned and the stored snapshot is
        // left as it was.
        return try {
            val plaintext = ratchet.decrypt(
                RatchetMessage(
                    ratchetPublic = hexToBytes(ratchetKeyHex),
                    counter = dto.ratchetCounter,
                    prevCounter = dto.prevRatchetCounter,
                    nonce = hexToBytes(dto.contentNonce),
                    ciphertext = hexToBytes(dto.encryptedContent),
                ),
            ).decodeToString()
            saveSession(channelId, ratchet)
            // The one-time pre-key is deleted only after the first message opens, so a failed
            // attempt can be retried with the same key.
            if (usedOneTimeId >= 0) keyStore.removeOneTimePreKey(usedOneTimeId)
            // Any successful decrypt clears this channel's pending init header, which stops
            // encrypt from attaching it.
            storage.remove(initKey(channelId))
            plaintext
        } catch (e: Exception) {
            null
        }
    }
}
