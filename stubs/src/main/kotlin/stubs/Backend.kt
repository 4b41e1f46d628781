package stubs

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.HttpStatusCode.Companion.BadRequest
import io.ktor.http.HttpStatusCode.Companion.Conflict
import io.ktor.http.HttpStatusCode.Companion.Forbidden
import io.ktor.http.HttpStatusCode.Companion.NotFound
import io.ktor.http.HttpStatusCode.Companion.Unauthorized
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.route
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import java.time.Instant
import java.util.UUID

/**
 * Stand-in for the app's backend at https://swap.chain.example/mobile/v1/ (HermesApiClient, in the
 * shapes of data/remote/dto, snake_case JSON): wallet sign-in (nonce, EIP-191 signature checked
 * against the claimed address, register on an unknown address, refresh), pre-key bundles (one-time
 * keys handed out once), users and search, channels (DM and channel, roles, admin-only changes
 * refused with 403), messages (stored as sent, listed, pushed over socket.io as `new_message` to
 * the members who joined the channel's room), projects, contract info and verification by a signed
 * challenge, proposals, AI queries (an answer computed from the query and the channel's stored
 * messages, no model) and profiles. Everything is kept in memory and computed from the requests.
 */
object Backend : StandIn {
    override val hosts = listOf("swap.chain.example")

    private class User(val id: String, val username: String, var displayName: String, val evmAddress: String) {
        var bio: String? = null
        var avatarUrl: String? = null
        var bundle: JsonObject? = null
        fun json() = obj("id" to id, "username" to username, "display_name" to displayName, "bio" to bio,
            "avatar_url" to avatarUrl, "evm_address" to evmAddress)
    }

    private class Msg(val createdAt: Long, val senderId: String, val json: JsonObject)

    private class Channel(val id: String, val type: String, var name: String, var description: String?,
                          var isPrivate: Boolean, val ownerId: String, val createdAt: Long) {
        val roles = linkedMapOf<String, String>() // userId to "ADMIN" or "MEMBER"
        val messages = mutableListOf<Msg>()
        var tokenGateContract: String? = null
        var tokenGateMinBalance: String? = null
        var updatedAt = createdAt
    }

    private class Project(val id: String, val name: String, val tokenSymbol: String, val contractAddress: String,
                          val chainId: Long, val channelId: String?, val website: String?, val description: String?,
                          val ownerAddress: String, val createdAt: Long) {
        var verified = false
        val proposals = mutableListOf<JsonObject>()
        fun json() = obj("id" to id, "name" to name, "token_symbol" to tokenSymbol, "contract_address" to contractAddress,
            "chain_id" to chainId, "is_verified" to verified, "verification_tier" to if (verified) 1 else 0,
            "channel_id" to channelId, "website" to website, "description" to description, "created_at" to createdAt)
    }

    private class Challenge(val projectId: String, val owner: String, val message: String)

    private val users = linkedMapOf<String, User>()
    private val channels = linkedMapOf<String, Channel>()
    private val projects = linkedMapOf<String, Project>()
    private val nonces = mutableMapOf<String, String>()      // address to the message it must sign
    private val signedIn = mutableSetOf<String>()            // addresses that signed but are not registered
    private val accessTokens = mutableMapOf<String, String>() // token to user id
    private val refreshTokens = mutableMapOf<String, String>()
    private val challenges = mutableMapOf<String, Challenge>()
    private var clock = 0L

    private val realtime = Realtime(
        userOf = { token -> synchronized(this) { accessTokens[token] } },
        mayJoin = { user, channelId -> synchronized(this) { channels[channelId]?.roles?.containsKey(user) == true } },
    )

    private fun now() = maxOf(System.currentTimeMillis(), clock + 1).also { clock = it }
    private fun newId() = UUID.randomUUID().toString()

    /** The address that signed [message] in EIP-191 form, lower case, or null. */
    private fun signer(message: String, signature: String?): String? = runCatching {
        val sig = Numeric.hexStringToByteArray(signature)
        val v = sig[64].let { if (it < 27) (it + 27).toByte() else it }
        val key = Sign.signedPrefixedMessageToKey(message.toByteArray(), Sign.SignatureData(v, sig.copyOfRange(0, 32), sig.copyOfRange(32, 64)))
        "0x" + Keys.getAddress(key)
    }.getOrNull()

    private fun session(user: User): JsonObject {
        val access = newId()
        val refresh = newId()
        accessTokens[access] = user.id
        refreshTokens[refresh] = user.id
        return obj("access_token" to access, "refresh_token" to refresh, "user" to user.json())
    }

    private fun Channel.json(viewer: User): JsonObject {
        val peer = if (type == "DM") roles.keys.firstOrNull { it != viewer.id }?.let { users[it] } else null
        return obj("id" to id, "type" to type, "name" to (peer?.displayName ?: name), "description" to description,
            "owner_id" to ownerId, "is_private" to isPrivate, "member_count" to roles.size, "peer_user_id" to peer?.id,
            "peer_user" to peer?.json(), "is_token_gated" to (tokenGateContract != null),
            "token_gate_contract" to tokenGateContract, "token_gate_min_balance" to tokenGateMinBalance,
            "linked_project_id" to project()?.id, "is_verified" to (project()?.verified == true),
            "last_message" to messages.lastOrNull()?.lastMessageJson(), "created_at" to createdAt, "updated_at" to updatedAt)
    }

    /** The server holds only ciphertext, so a last message's preview says no more than that. */
    private fun Msg.lastMessageJson(): JsonObject {
        val sender = users[senderId]
        return obj("id" to json["id"], "sender_id" to senderId, "sender_name" to (sender?.displayName ?: ""),
            "preview" to "Encrypted message", "type" to json["type"], "timestamp" to createdAt)
    }

    private fun Channel.project() = projects.values.firstOrNull { it.channelId == id }

    private fun Req.channel(member: Boolean = true): Channel {
        val ch = channels[param("id")] ?: fail(NotFound, "no such channel")
        if (member && me.id !in ch.roles) fail(Forbidden, "not a member of this channel")
        return ch
    }

    private fun Req.admin(): Channel = channel().also { if (it.roles[me.id] != "ADMIN") fail(Forbidden, "admins only") }

    private fun Req.project(name: String = "id") = projects[param(name)] ?: fail(NotFound, "no such project")

    private fun paged(items: List<JsonElement>, page: Int, limit: Int = 50) = obj("data" to items.drop(page * limit).take(limit),
        "total" to items.size, "page" to page, "limit" to limit, "has_more" to ((page + 1) * limit < items.size))

    /** "30d", "24h" or "15m" in milliseconds. */
    private fun windowMillis(window: String): Long =
        (window.dropLast(1).toLongOrNull() ?: 30) * when (window.last()) { 'h' -> 3_600_000L; 'm' -> 60_000L; else -> 86_400_000L }

    override fun Route.routes() {
        with(realtime) { socketIo("/mobile/socket.io") }
        route("/mobile/v1") { api() }
    }

    private fun Route.api() {
        on(HttpMethod.Post, "auth/wallet/nonce") {
            val address = str("address") ?: fail(BadRequest, "address missing")
            val message = "Sign in to RalvaLor\nAddress: $address\nNonce: ${newId()}"
            nonces[address.lowercase()] = message
            obj("message" to message)
        }
        on(HttpMethod.Post, "auth/wallet") {
            val address = str("address")?.lowercase() ?: fail(BadRequest, "address missing")
            val message = str("message")
            if (message == null || nonces.remove(address) != message || signer(message, str("signature")) != address) {
                fail(Unauthorized, "the signature does not match the address")
            }
            val user = users.values.firstOrNull { it.evmAddress.lowercase() == address }
            if (user == null) {
                signedIn += address
                fail(NotFound, "wallet not registered")
            }
            session(user)
        }
        on(HttpMethod.Post, "auth/register") {
            val address = str("evm_address") ?: fail(BadRequest, "evm_address missing")
            if (!signedIn.remove(address.lowercase())) fail(Unauthorized, "sign in with this wallet first")
            val username = str("username") ?: fail(BadRequest, "username missing")
            if (users.values.any { it.username == username }) fail(Conflict, "username taken")
            val user = User(newId(), username, str("display_name") ?: username, address)
            user.bundle = (body["pre_key_bundle"] as? JsonObject)?.let { JsonObject(it + ("user_id" to JsonPrimitive(user.id))) }
            users[user.id] = user
            session(user)
        }
        on(HttpMethod.Post, "auth/refresh") {
            val userId = refreshTokens.remove(str("refresh_token")) ?: fail(Unauthorized, "unknown refresh token")
            session(users.getValue(userId))
        }
        on(HttpMethod.Get, "auth/me") { me.json() }
        on(HttpMethod.Put, "auth/me") {
            val user = me
            str("display_name")?.let { user.displayName = it }
            str("bio")?.let { user.bio = it }
            str("avatar_url")?.let { user.avatarUrl = it }
            user.json()
        }
        on(HttpMethod.Post, "auth/keys/prekeys") {
            val user = me
            JsonObject(body + ("user_id" to JsonPrimitive(user.id))).also { user.bundle = it }
        }
        on(HttpMethod.Get, "auth/keys/{userId}") {
            me
            val user = users[param("userId")] ?: fail(NotFound, "no such user")
            val bundle = user.bundle ?: fail(NotFound, "no pre-keys uploaded")
            val oneTime = bundle["one_time_pre_keys"]?.jsonArray.orEmpty()
            user.bundle = JsonObject(bundle + ("one_time_pre_keys" to JsonArray(oneTime.drop(1))))
            JsonObject(bundle + ("one_time_pre_keys" to JsonArray(oneTime.take(1))))
        }
        on(HttpMethod.Get, "search") {
            val user = me
            val q = query("q").orEmpty().lowercase()
            val types = query("types")?.split(",") ?: listOf("users", "channels", "projects")
            fun hit(vararg s: String?) = q.isNotEmpty() && s.any { it?.lowercase()?.contains(q) == true }
            fun <T> of(type: String, items: Collection<T>, match: (T) -> Boolean, json: (T) -> JsonElement) =
                if (type in types) items.filter(match).map(json) else emptyList()
            obj("users" to of("users", users.values, { it.id != user.id && hit(it.username, it.displayName, it.evmAddress) }, { it.json() }),
                "channels" to of("channels", channels.values, { it.type != "DM" && (!it.isPrivate || user.id in it.roles) && hit(it.name, it.description) }, { it.json(user) }),
                "projects" to of("projects", projects.values, { hit(it.name, it.tokenSymbol, it.contractAddress) }, { it.json() }))
        }
        on(HttpMethod.Get, "messaging/channels") {
            val user = me
            val type = query("type")
            val page = query("page")?.toIntOrNull() ?: 0
            JsonArray(channels.values.filter { user.id in it.roles && (type == null || it.type.equals(type, true)) }
                .drop(page * 50).take(50).map { it.json(user) })
        }
        on(HttpMethod.Get, "channels/discover") {
            val user = me
            val verified = query("verified")?.toBooleanStrictOrNull()
            paged(channels.values.filter { it.type != "DM" && !it.isPrivate && (verified == null || (it.project()?.verified == true) == verified) }
                .map { it.json(user) }, query("page")?.toIntOrNull() ?: 0)
        }
        on(HttpMethod.Post, "channels") {
            val user = me
            val type = str("type")?.uppercase() ?: fail(BadRequest, "type missing")
            if (type == "DM") fail(BadRequest, "direct messages open through messaging/dm")
            val name = str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(BadRequest, "name missing")
            val ch = Channel(newId(), type, name, str("description"), bool("is_private") ?: false, user.id, now())
            ch.roles[user.id] = "ADMIN"
            body["member_ids"]?.jsonArray?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                ?.filter { it in users }?.forEach { ch.roles.putIfAbsent(it, "MEMBER") }
            ch.tokenGateContract = str("token_gate_contract")
            ch.tokenGateMinBalance = str("token_gate_min_balance")
            channels[ch.id] = ch
            ch.json(user)
        }
        on(HttpMethod.Get, "channels/{id}") {
            val ch = channel(member = false)
            if (me.id !in ch.roles && (ch.isPrivate || ch.type == "DM")) fail(Forbidden, "private channel")
            ch.json(me)
        }
        on(HttpMethod.Put, "channels/{id}") {
            val ch = admin()
            str("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { ch.name = it }
            if ("description" in body) ch.description = str("description")
            bool("is_private")?.let { ch.isPrivate = it }
            ch.updatedAt = now()
            ch.json(me)
        }
        on(HttpMethod.Delete, "channels/{id}") {
            val ch = channel()
            if (ch.ownerId != me.id) fail(Forbidden, "only the owner deletes a channel")
            channels.remove(ch.id)
            obj("id" to ch.id, "deleted" to true)
        }
        on(HttpMethod.Post, "channels/{id}/join") {
            val ch = channel(member = false)
            if (me.id !in ch.roles && (ch.isPrivate || ch.type == "DM")) fail(Forbidden, "private channel")
            ch.roles.putIfAbsent(me.id, "MEMBER")
            ch.json(me)
        }
        on(HttpMethod.Post, "channels/{id}/leave") {
            val ch = channel()
            ch.roles.remove(me.id)
            ch.json(me)
        }
        on(HttpMethod.Get, "channels/{id}/members") {
            JsonArray(channel().roles.map { (id, role) -> obj("user_id" to id, "role" to role, "user" to users[id]?.json()) })
        }
        on(HttpMethod.Put, "channels/{id}/members/{memberId}") {
            val ch = admin()
            val target = param("memberId")
            val role = str("role")?.uppercase()
            if (target !in ch.roles) fail(NotFound, "not a member")
            if (target == ch.ownerId) fail(Forbidden, "the owner's role stays")
            if (role != "ADMIN" && role != "MEMBER") fail(BadRequest, "role is ADMIN or MEMBER")
            ch.roles[target] = role
            obj("user_id" to target, "role" to role, "user" to users[target]?.json())
        }
        on(HttpMethod.Delete, "channels/{id}/members/{memberId}") {
            val ch = admin()
            val target = param("memberId")
            if (target == ch.ownerId) fail(Forbidden, "the owner can't be removed")
            if (ch.roles.remove(target) == null) fail(NotFound, "not a member")
            ch.json(me)
        }
        on(HttpMethod.Get, "messaging/dm/{userId}") {
            val user = me
            val other = users[param("userId")] ?: fail(NotFound, "no such user")
            if (other.id == user.id) fail(BadRequest, "no direct messages with oneself")
            val ch = channels.values.firstOrNull { it.type == "DM" && it.roles.keys == setOf(user.id, other.id) }
                ?: Channel(newId(), "DM", "", null, true, user.id, now()).also {
                    it.roles[user.id] = "MEMBER"
                    it.roles[other.id] = "MEMBER"
                    channels[it.id] = it
                }
            ch.json(user)
        }
        on(HttpMethod.Get, "messaging/channels/{id}/messages") {
            val before = query("before")?.toLongOrNull()
            val limit = query("limit")?.toIntOrNull() ?: 50
            JsonArray(channel().messages.filter { before == null || it.createdAt < before }.takeLast(limit).map { it.json })
        }
        on(HttpMethod.Post, "messaging/channels/{id}/messages") {
            val ch = channel()
            val at = now()
            val msg = Msg(at, me.id, JsonObject(body + obj("id" to newId(), "channel_id" to ch.id, "sender_id" to me.id, "created_at" to at)))
            ch.messages += msg
            ch.updatedAt = at
            later { realtime.push(ch.id, "new_message", msg.json.toString()) }
            msg.json
        }
        on(HttpMethod.Post, "projects") {
            val owner = me.evmAddress
            val p = Project(newId(), str("name") ?: fail(BadRequest, "name missing"), str("token_symbol") ?: "",
                str("contract_address") ?: fail(BadRequest, "contract_address missing"), long("chain_id") ?: 0,
                str("channel_id"), str("website"), str("description"), owner, now())
            projects[p.id] = p
            p.json()
        }
        on(HttpMethod.Get, "projects") {
            me
            val verified = query("verified")?.toBooleanStrictOrNull()
            paged(projects.values.filter { verified == null || it.verified == verified }.map { it.json() }, query("page")?.toIntOrNull() ?: 0)
        }
        on(HttpMethod.Get, "projects/{id}") { me; project().json() }
        on(HttpMethod.Get, "projects/{id}/contract-info") {
            me
            val p = project()
            obj("contract_address" to p.contractAddress, "chain_id" to p.chainId, "deployer_address" to p.ownerAddress,
                "owner_address" to p.ownerAddress, "name" to p.name, "symbol" to p.tokenSymbol)
        }
        on(HttpMethod.Post, "projects/{id}/verify/init") {
            me
            val p = project()
            val owner = str("claimed_owner_address") ?: fail(BadRequest, "claimed_owner_address missing")
            if (!p.contractAddress.equals(str("contract_address"), true) || long("chain_id") != p.chainId) {
                fail(BadRequest, "the contract is not this project's")
            }
            val id = newId()
            val message = "Verify ownership of ${p.name}\nContract: ${p.contractAddress} on chain ${p.chainId}\nOwner: $owner\nChallenge: $id"
            challenges[id] = Challenge(p.id, owner, message)
            obj("challenge_id" to id, "message_to_sign" to message)
        }
        on(HttpMethod.Post, "projects/{id}/verify/complete") {
            me
            val p = project()
            val c = challenges.remove(str("challenge_id")) ?: fail(NotFound, "no such challenge")
            val owner = str("claimed_owner_address").orEmpty()
            if (c.projectId != p.id || !c.owner.equals(owner, true)) fail(BadRequest, "the challenge is for another project or owner")
            if (signer(c.message, str("signature")) != owner.lowercase()) fail(Forbidden, "the signature does not match the claimed owner")
            if (!p.ownerAddress.equals(owner, true)) fail(Forbidden, "the claimed owner does not own the contract")
            p.verified = true
            p.json()
        }
        on(HttpMethod.Get, "governance/{projectId}/proposals") {
            me
            val status = query("status")
            paged(project("projectId").proposals.filter { status == null || it["status"]?.let { s -> (s as JsonPrimitive).content } == status },
                query("page")?.toIntOrNull() ?: 0)
        }
        on(HttpMethod.Post, "ai/query") {
            val user = me
            val query = str("query") ?: fail(BadRequest, "query missing")
            val window = str("window") ?: "30d"
            val since = System.currentTimeMillis() - windowMillis(window)
            val scope = str("channel_id")?.let { id -> listOf(channels[id]?.takeIf { user.id in it.roles } ?: fail(Forbidden, "not a member of this channel")) }
                ?: channels.values.filter { user.id in it.roles }
            val recent = scope.flatMap { ch -> ch.messages.filter { it.createdAt >= since }.map { ch to it } }.sortedBy { it.second.createdAt }
            val where = scope.joinToString { "#" + (it.json(user)["name"] as JsonPrimitive).content }.ifEmpty { "your channels" }
            val writers = recent.map { "@" + users[it.second.senderId]?.username }.distinct()
            val answer = if (recent.isEmpty()) "Nothing was written in $where in the last $window, so nothing answers \"$query\"."
            else "On \"$query\": $where had ${recent.size} messages in the last $window from ${writers.joinToString()}, the latest at " +
                "${Instant.ofEpochMilli(recent.last().second.createdAt)}. They are end-to-end encrypted: the server sees who wrote when, not what."
            obj("answer" to answer, "sources" to recent.takeLast(3).map { (ch, m) ->
                obj("message_id" to (m.json["id"] as JsonPrimitive).content, "channel_name" to (ch.json(user)["name"] as JsonPrimitive).content,
                    "excerpt" to "Message from @${users[m.senderId]?.username}", "timestamp" to m.createdAt)
            })
        }
    }

    private class Fail(val status: HttpStatusCode, message: String) : Exception(message)

    private fun fail(status: HttpStatusCode, message: String): Nothing = throw Fail(status, message)

    /** One request: its JSON body, path and query parameters, and the signed-in user. */
    private class Req(val call: ApplicationCall, text: String) {
        val body: JsonObject = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
        val after = mutableListOf<() -> Unit>()
        val me: User by lazy {
            accessTokens[call.request.headers["Authorization"]?.removePrefix("Bearer ")]?.let { users[it] }
                ?: fail(Unauthorized, "sign in first")
        }
        fun str(key: String) = (body[key] as? JsonPrimitive)?.contentOrNull
        fun bool(key: String) = (body[key] as? JsonPrimitive)?.booleanOrNull
        fun long(key: String) = (body[key] as? JsonPrimitive)?.longOrNull
        fun param(name: String) = call.parameters[name]!!
        fun query(name: String) = call.request.queryParameters[name]
        /** Runs [block] once the answer is made and the state unlocked (pushes to sockets). */
        fun later(block: () -> Unit) { after += block }
    }

    /** Answers [method] [path] with the JSON [block] makes under the state's lock, or its refusal. */
    private fun Route.on(method: HttpMethod, path: String, block: Req.() -> JsonElement) = route(path, method) {
        handle {
            val req = Req(call, if (method == HttpMethod.Post || method == HttpMethod.Put) call.receiveText() else "")
            val (status, out) = try {
                HttpStatusCode.OK to synchronized(this@Backend) { req.block() }
            } catch (f: Fail) {
                f.status to obj("error" to f.message)
            }
            req.after.forEach { it() }
            call.respondText(out.toString(), ContentType.Application.Json, status)
        }
    }
}

private fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is List<*> -> JsonArray(v.map(::json))
    else -> error("not JSON: $v")
}

internal fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { it.first to json(it.second) })
