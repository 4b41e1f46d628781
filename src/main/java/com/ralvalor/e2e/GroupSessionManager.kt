package com.ralvalor.e2e

import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.MemberDto
import com.ralvalor.data.remote.dto.MessageDto
import com.ralvalor.data.remote.dto.SendMessageRequest
import java.time.Clock
import kotlinx.serialization.json.Json

/**
 * E2E for groups (Sender Keys). A message's content is encrypted once, with the sender's symmetric
 * key. That key is distributed in SKDMs encrypted over 1-to-1 sessions (reusing E2ESessionManager).
 *
 * In encryptGroup, when more than 10s have passed since the channel's last distribution, the
 * current member list is compared with a persisted set of the userIds the SKDM was already sent to.
 * Any new member receives the SKDM in that distribution.
 *
 * State kept per channel:
 *  - gsk_own_<channelId>   → OwnSenderKey (our own sender chain)
 *  - gsk_peer_<ch>_<user>  → PeerSenderKey (each peer's chain)
 *  - gsk_sent_<channelId>  → list of the userIds we have already sent our SKDM to
 */
class GroupSessionManager(
    private val api: HermesApiClient,
    crypto: E2ECrypto,
    private val dm: E2ESessionManager,
    private val storage: SecureStorage
) {
    private val engine = SenderKeyEngine(crypto)
    private val json = Json { ignoreUnknownKeys = true }
    private val myId get() = storage.get("user_id")

    // GET /members is debounced per channel, so a burst of messages does not make one request each.
    private val membersCache = mutableMapOf<String, Pair<Long, List<MemberDto>>>()

    private suspend fun cachedMembers(channelId: String): List<MemberDto> {
        val now = Clock.systemUTC().instant().toEpochMilli()
        val cached = membersCache[channelId]
        // A member list fetched less than 30s ago is reused. That means a new member can wait up
        // to about 30s plus the 10s distribution window before receiving the SKDM.
        if (cached != null && now - cached.first < 30_000) return cached.second
        val members = runCatching { api.getMembers(channelId) }.getOrNull()
        if (members != null) {
            membersCache[channelId] = now to members
            return members
        }
        // Failed: use the last known list, if there is one.
        return membersCache[channelId]?.second ?: emptyList()
    }

    // Time (ms) of the last SKDM distribution, per channel.
    private val lastDistribute = mutableMapOf<String, Long>()

    private fun loadOwn(channelId: String): OwnSenderKey? =
        storage.get("gsk_own_$channelId")?.let {
            runCatching { json.decodeFromString(OwnSenderKey.serializer(), it) }.getOrNull()
        }
    private fun loadPeer(channelId: String, senderId: String): PeerSenderKey? =
        storage.get("gsk_peer_${channelId}_$senderId")?.let {
            runCatching { json.decodeFromString(PeerSenderKey.serializer(), it) }.getOrNull()
        }
    private fun saveOwn(channelId: String, k: OwnSenderKey) =
        storage.put("gsk_own_$channelId", json.encodeToString(OwnSenderKey.serializer(), k))
    private fun savePeer(channelId: String, senderId: String, k: PeerSenderKey) =
        storage.put("gsk_peer_${channelId}_$senderId", json.encodeToString(PeerSenderKey.serializer(), k))

    private fun loadSent(channelId: String): Set<String> {
        val raw = storage.get("gsk_sent_$channelId") ?: ""
        return raw.split(",").filter { it.isNotBlank() }.toSet()
    }

    /** Decrypts a received group message; null if it fails, is our own or its SKDM has not come. */
    fun decryptGroup(channelId: String, dto: MessageDto): String? {
        // Our own messages return null here. There is no PeerSenderKey for ourselves, and the
        // content is not decrypted locally.
        if (dto.senderId == myId) return null
        val ratchetHex = dto.ratchetKeyHex ?: return null
        // In group messages the encryptedSymmetricKey field carries the signature, so a blank
        // value means this is not a group message.
        if (dto.encryptedSymmetricKey.isNullOrBlank()) return null
        val peer = loadPeer(channelId, dto.senderId) ?: return null
        return try {
            val msg = GroupMessage(
                iteration = dto.ratchetCounter,
                nonce = dto.contentNonce.hexToBytes(),
                ciphertext = dto.encryptedContent.hexToBytes(),
                signature = dto.encryptedSymmetricKey.hexToBytes(),
                signaturePublic = ratchetHex.hexToBytes()
            )
            // The updated peer state is saved only after a successful decrypt. A failed or
            // rejected message leaves the stored chain unchanged.
            val res = engine.decrypt(peer, msg) ?: return null
            savePeer(channelId, dto.senderId, res.second)
            res.first.decodeToString()
        } catch (_: Throwable) { null }
    }

    /**
     * Encrypts `plaintext` for the group. Creates a chain if there is none; distributes the SKDM
     * over 1-to-1 to every member that has not received it yet (so new members are covered too).
     */
    suspend fun encryptGroup(channelId: String, plaintext: String): SendMessageRequest {
        // A chain is generated and persisted on first use, before distribution, so the SKDM always
        // describes the same chain that will encrypt.
        val own = loadOwn(channelId) ?: engine.generateOwn().also { saveOwn(channelId, it) }

        val now = Clock.systemUTC().instant().toEpochMilli()
        // Distribution only runs when more than 10s have passed since the last one for this
        // channel. With no entry, 0 is used, so the first message always distributes. The
        // timestamp is set before distributing, so a failed attempt still waits 10s before the
        // next retry.
        if ((lastDistribute[channelId] ?: 0L).let { now - it } > 10_000) {
            lastDistribute[channelId] = now
            distribute(channelId, own)
        }

        // The advanced chain is saved right after encrypting, so an iteration is never reused even
        // if the send fails later.
        val (msg, nextOwn) = engine.encrypt(own, plaintext.toByteArray())
        saveOwn(channelId, nextOwn)

        return SendMessageRequest(
            contentType = "TEXT",
            encryptedContent = msg.ciphertext.toHex(),
            contentNonce = msg.nonce.toHex(),
            encryptedSymmetricKey = msg.signature.toHex(),
            ratchetKeyHex = msg.signaturePublic.toHex(),
            ratchetCounter = msg.iteration
        )
    }

    /**
     * Sends the SKDM to any member of this channel that has not received it yet, through the
     * dmChannel (reusing the 1-to-1 E2E). Idempotent: repeated calls do not resend (the sent set).
     */
    private suspend fun distribute(channelId: String, own: OwnSenderKey) {
        val members = cachedMembers(channelId)
        if (members.isEmpty()) return
        val sent = loadSent(channelId).toMutableSet()
        val dist = engine.distribution(own)
        val skdmPlain = json.encodeToString(SkdmEnvelope.serializer(),
            SkdmEnvelope(g = channelId, ck = dist.chainKey, it = dist.iteration,
                sig = dist.signaturePublic))
        var newlySent = false
        for (mem in members) {
            // Users in the persisted sent set are skipped, so this distribution is not sent to
            // them again. A member who never received it stays out of the set and is retried on
            // the next round.
            if (mem.userId == myId || mem.userId in sent) continue
            try {
                val dmChannel = api.getDmChannel(mem.userId)
                val encReq = dm.encrypt(dmChannel.id, mem.userId, skdmPlain)
                api.sendMessage(dmChannel.id, encReq)
                sent.add(mem.userId)
                newlySent = true
            } catch (_: Throwable) { /* failed: retried on the next round */ }
        }
        // The sent set is saved only when at least one send succeeded. It is stored
        // comma-separated, so this relies on userIds never containing a comma.
        if (newlySent) storage.put("gsk_sent_$channelId", sent.joinToString(","))
    }

    /**
     * Processes a received SKDM (plaintext, decrypted over the DM E2E). Returns the channelId it
     * applies to, or null. SKDMs already known or of the wrong type are ignored.
     */
    fun tryProcessSkdm(fromUserId: String, plaintext: String): String? {
        // Any plaintext that does not parse as an SkdmEnvelope returns null, so ordinary DM text
        // falls through to normal handling.
        val env = runCatching { json.decodeFromString(SkdmEnvelope.serializer(), plaintext) }.getOrNull() ?: return null
        if (env.t != "skdm") return null
        // If a peer key already exists for this sender and channel, it is kept. A later SKDM from
        // the same sender, even with a new chain, is ignored.
        if (loadPeer(env.g, fromUserId) != null) return env.g  // already known: the replay is ignored
        val peer = engine.peerFrom(SenderKeyDistribution(env.ck, env.it, env.sig))
        savePeer(env.g, fromUserId, peer)
        return env.g
    }
}
