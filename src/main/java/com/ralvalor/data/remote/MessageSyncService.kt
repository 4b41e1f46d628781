package com.ralvalor.data.remote

import com.ralvalor.BuildKonfig
import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.dto.MessageDto
import com.ralvalor.e2e.E2ESessionManager
import com.ralvalor.e2e.GroupSessionManager
import com.ralvalor.ui.screens.chats.ChatMessage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide inbound-message pipeline: listens to the realtime socket, decrypts
 * incoming DM and group messages and persists them in a per-channel cache, so
 * they are available independently of any open chat screen.
 */
class MessageSyncService(
    private val api: HermesApiClient,
    private val dm: E2ESessionManager,
    private val group: GroupSessionManager,
    private val realtime: RealtimeClient,
    private val storage: SecureStorage,
) {
    /**
     * The empty handler swallows failures of launched jobs, and the supervisor keeps one failure
     * from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> })
    private val json = Json { ignoreUnknownKeys = true }
    private val listSerializer = ListSerializer(ChatMessage.serializer())
    private val mutex = Mutex()

    /** Emits the channelId whenever its decrypted cache changes. */
    private val _updates = MutableSharedFlow<String>(extraBufferCapacity = 128)
    val updates: SharedFlow<String> = _updates

    /** Emits freshly received realtime messages together with their decrypted text. */
    private val _incoming = MutableSharedFlow<IncomingMessage>(extraBufferCapacity = 64)
    val incoming: SharedFlow<IncomingMessage> = _incoming

    /** Joined from the UI and resyncDms while a reconnect copies it, so it is a concurrent set. */
    private val active: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** IDs of SKDM messages already processed, persisted so they are not processed
     *  again after a restart. */
    private val handled = (storage.get(HANDLED) ?: "")
        .split(",")
        .filter { it.isNotBlank() }
        .toMutableSet()
    /** "channelId:senderId" keys whose sender key is currently being fetched. */
    private val keyFetchInFlight = mutableSetOf<String>()

    /**
     * A missing or undecodable cache entry yields an empty list rather than an error.
     */
    fun cache(channelId: String): List<ChatMessage> =
        storage.get(key(channelId))?.let { runCatching { json.decodeFromString(listSerializer, it) }.getOrNull() }
            ?: emptyList()

    val isConnected: Boolean get() = realtime.isConnected

    /** Joins the realtime channel; joined channels are resynced on reconnect. */
    fun joinChannel(channelId: String) {
        active += channelId
        realtime.joinChannel(channelId)
    }

    /** Writes an outbound message into the cache. */
    fun recordSent(channelId: String, id: String, text: String, ts: Long) {
        scope.launch {
            mutex.withLock {
                val list = cache(channelId) + ChatMessage(id, text, true, ts)
                // Deduplicating by id keeps one row when the same send is recorded twice; sorting
                // by timestamp keeps the cache in display order.
                save(channelId, list.distinctBy { it.id }.sortedBy { it.ts })
            }
            _updates.emit(channelId)
        }
    }

    /** Syncs every DM channel once after start. */
    private suspend fun initialSync() {
        val dms = runCatching { api.getChannels() }.getOrDefault(emptyList()).filter { it.type.uppercase() == "DM" }
        dms.forEach { syncChannel(it.id) }
    }

    fun start() {
        // Without a stored access token nothing connects and no handlers are installed.
        val token = storage.get("access_token") ?: return
        realtime.ensureConnected(realtimeOrigin(BuildKonfig.BASE_URL), realtimeSocketPath(BuildKonfig.BASE_URL), token)
        realtime.setOnMessage { jsonStr -> scope.launch { handleRaw(jsonStr) } }
        // Only channels joined through joinChannel are resynced after a reconnect.
        realtime.setOnReconnect { scope.launch { active.toList().forEach { syncChannel(it) } } }
        // Handlers are reassigned on every call, but the initial DM sync runs only once per
        // instance.
        if (!started) {
            started = true
            scope.launch { initialSync() }
        }
    }

    private var started = false

    /** Fetches the latest history of a channel and runs it through the same
     *  processing as realtime messages, without notifications. */
    suspend fun syncChannel(channelId: String) {
        // A failed fetch is ignored; only the latest 100 messages are replayed, oldest first, so
        // ratchet steps are applied in order.
        val list = runCatching { api.getMessages(channelId, limit = 100) }.getOrNull() ?: return
        list.sortedBy { it.createdAt }.forEach { processDto(channelId, it, emit = false) }
    }

    fun resyncDms(): Job = scope.launch {
        val channels = runCatching { api.getChannels() }.getOrDefault(emptyList())
        channels.filter { it.type.uppercase() == "DM" }.forEach { ch ->
            joinChannel(ch.id)
            syncChannel(ch.id)
        }
    }

    // ---- core pipeline -----------------------------------------------------

    private suspend fun handleRaw(jsonStr: String) {
        val dto = runCatching { json.decodeFromString(MessageDto.serializer(), jsonStr) }.getOrNull() ?: return
        processDto(dto.channelId, dto, emit = true)
    }

    private val myId: String? get() = storage.get("user_id")

    private suspend fun processDto(channelId: String, dto: MessageDto, emit: Boolean) {
        // Own messages echoed by the socket are skipped; recordSent already stored the plaintext.
        if (dto.senderId == myId) return // our own send — already in cache via recordSent
        if (dto.id in handled) return // already processed in-memory OR by a prior app run

        // One lock guards every cache read-modify-write and decryption, so realtime and sync paths
        // never decrypt the same row concurrently or lose each other's writes.
        mutex.withLock {
            // Already decrypted and cached — skip idempotently (never advance the
            // ratchet twice). Only retry rows that are still placeholders.
            val existing = cache(channelId).find { it.id == dto.id }
            // A row still holding WAITING is retried; any other cached text means the message was
            // already decrypted and must not be decrypted again.
            if (existing != null && existing.text != WAITING) return

            // 1) Try the 1:1 ratchet first.
            val dmPlain = dm.decrypt(channelId, dto)
            if (dmPlain == null) {
                // 2) Try the group sender key; request it if it is missing.
                val gPlain = group.decryptGroup(channelId, dto)
                if (gPlain != null) {
                    upsert(channelId, ChatMessage(dto.id, gPlain, false, dto.createdAt))
                    if (emit) _incoming.emit(IncomingMessage(channelId, gPlain))
                    return
                }
                upsert(channelId, ChatMessage(dto.id, WAITING, false, dto.createdAt))
                val fetchKey = "$channelId:${dto.senderId}"
                // The set add returns false when a fetch for this channel and sender is already
                // running, so a burst of undecryptable messages starts only one fetch.
                if (keyFetchInFlight.add(fetchKey)) acquireSenderKey(channelId, dto.senderId, fetchKey)
                return
            }
            // A decrypted DM payload that is a key-distribution message returns a group id; it is
            // consumed here and never shown as chat text.
            val groupId = group.tryProcessSkdm(dto.senderId, dmPlain)
            if (groupId == null) {
                upsert(channelId, ChatMessage(dto.id, dmPlain, false, dto.createdAt))
                if (emit) _incoming.emit(IncomingMessage(channelId, dmPlain))
            } else {
                // Key-distribution IDs are persisted because after a restart they would otherwise
                // be fed to the session manager again.
                markHandled(dto.id)
                // Launched rather than awaited because syncChannel re-enters processDto, which
                // would deadlock on the non-reentrant mutex held here.
                scope.launch { syncChannel(groupId); _updates.emit(groupId) }
            }
        }
    }

    private fun acquireSenderKey(channelId: String, senderId: String, key: String) {
        scope.launch {
            try {
                val senderDmId = runCatching { api.getDmChannel(senderId).id }.getOrNull() ?: return@launch
                // Syncing the sender's DM first lets its key-distribution message be processed
                // before the group channel is replayed, so the WAITING rows can then decrypt.
                syncChannel(senderDmId)
                syncChannel(channelId)
                _updates.emit(channelId)
            } finally {
                // Taking the lock here keeps the removal ordered with the check-and-add in
                // processDto; the finally clause also clears the key when the DM channel lookup
                // fails, allowing a later retry.
                mutex.withLock { keyFetchInFlight -= key }
            }
        }
    }

    private fun markHandled(id: String) {
        handled.add(id)
        storage.put(HANDLED, handled.joinToString(","))
    }

    private suspend fun upsert(channelId: String, msg: ChatMessage) {
        val merged = cache(channelId).associateBy { it.id }.toMutableMap()
        merged[msg.id] = msg
        // Replacing by id lets a decrypted message overwrite its WAITING placeholder in place.
        save(channelId, merged.values.sortedBy { it.ts })
        _updates.emit(channelId)
    }

    private fun save(channelId: String, list: List<ChatMessage>) {
        storage.put(key(channelId), json.encodeToString(listSerializer, list))
    }

    private fun key(channelId: String) = "msgcache_$channelId"

    companion object {
        private const val HANDLED = "skdm_handled"
        const val WAITING = "🔒 waiting for sender key"
    }
}
