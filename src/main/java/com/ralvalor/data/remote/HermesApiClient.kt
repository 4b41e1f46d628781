package com.ralvalor.data.remote

import com.ralvalor.data.remote.dto.AIQueryRequest
import com.ralvalor.data.remote.dto.AIQueryResponse
import com.ralvalor.data.remote.dto.AISummaryDto
import com.ralvalor.data.remote.dto.AuthResponse
import com.ralvalor.data.remote.dto.BalanceResponse
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.data.remote.dto.ContractInfoDto
import com.ralvalor.data.remote.dto.CreateChannelRequest
import com.ralvalor.data.remote.dto.CreateProjectRequest
import com.ralvalor.data.remote.dto.FAQItemDto
import com.ralvalor.data.remote.dto.GlobalSearchResponse
import com.ralvalor.data.remote.dto.MarkReadRequest
import com.ralvalor.data.remote.dto.MemberDto
import com.ralvalor.data.remote.dto.MessageDto
import com.ralvalor.data.remote.dto.NonceRequest
import com.ralvalor.data.remote.dto.NonceResponse
import com.ralvalor.data.remote.dto.PagedResponse
import com.ralvalor.data.remote.dto.PortfolioDto
import com.ralvalor.data.remote.dto.PreKeyBundle
import com.ralvalor.data.remote.dto.ProjectDto
import com.ralvalor.data.remote.dto.ProposalDto
import com.ralvalor.data.remote.dto.PushRegisterRequest
import com.ralvalor.data.remote.dto.RefreshRequest
import com.ralvalor.data.remote.dto.RegisterRequest
import com.ralvalor.data.remote.dto.RoleRequest
import com.ralvalor.data.remote.dto.ScamCheckRequest
import com.ralvalor.data.remote.dto.ScamCheckResponse
import com.ralvalor.data.remote.dto.SendMessageRequest
import com.ralvalor.data.remote.dto.TelegramChannelDto
import com.ralvalor.data.remote.dto.TelegramImportJobDto
import com.ralvalor.data.remote.dto.TokenDto
import com.ralvalor.data.remote.dto.TranslateRequest
import com.ralvalor.data.remote.dto.TranslateResponse
import com.ralvalor.data.remote.dto.UpdateChannelRequest
import com.ralvalor.data.remote.dto.UpdateProfileRequest
import com.ralvalor.data.remote.dto.UserDto
import com.ralvalor.data.remote.dto.VerificationChallengeDto
import com.ralvalor.data.remote.dto.VerificationCompleteRequest
import com.ralvalor.data.remote.dto.VerificationInitRequest
import com.ralvalor.data.remote.dto.WalletAuthRequest
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.plugin
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import io.ktor.client.request.header
import io.ktor.client.call.body
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import java.time.Clock

class HermesApiClient(
    private val baseUrl: String,
    private val tokenStore: TokenStore,
    engineClient: HttpClient,
) {
    /**
     * ignoreUnknownKeys lets the server add response fields without breaking decoding. With
     * explicitNulls off, null request fields are left out of the JSON, and missing response fields
     * decode as null where the DTO allows it.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        explicitNulls = false
    }

    /**
     * Epoch millis before which refresh attempts are skipped. 0 means no back-off is active.
     */
    private var refreshBlockedUntil: Long = 0L

    /** Client with auth header and 401 auto-refresh for normal API calls. */
    private val client = engineClient.config {
        // config() builds a new client on the same engine, so these plugins apply only to this
        // client and not to refreshClient.
        install(ContentNegotiation) { json(json) }
        install(Logging) {
            // Keep bearer tokens out of the request logs
            sanitizeHeader { header -> header == HttpHeaders.Authorization }
        }
        defaultRequest {
            contentType(ContentType.Application.Json)
            // Runs for every request, so a token saved by refreshAccessToken is used on the next
            // call. After tokenStore.clear(), requests go out with no Authorization header.
            tokenStore.accessToken()?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        }
    }

    /**
     * Separate client used ONLY for the token refresh call.
     * Has no Authorization header and no auto-refresh interceptor.
     * This prevents the refresh call itself from re-triggering another refresh.
     */
    private val refreshClient = engineClient.config {
        install(ContentNegotiation) { json(json) }
    }

    /**
     * Mutex that prevents concurrent refresh calls.
     * When multiple API calls hit 401 at the same time, only one will attempt
     * the refresh — others will wait and use the new token it produces.
     */
    private val refreshMutex = Mutex()

    init {
        // Auto-refresh: intercept 401 → refresh token → retry once
        client.plugin(HttpSend).intercept { request ->
            val call = execute(request)
            // Only 401 triggers a refresh. Every other status, errors included, is returned to the
            // caller unchanged.
            if (call.response.status != HttpStatusCode.Unauthorized) {
                return@intercept call
            }

            // Use mutex so only one refresh happens even if multiple calls hit 401 simultaneously
            val newToken = refreshMutex.withLock {
                refreshAccessToken()
            }
            // With no new token, the original 401 response goes back to the caller. Methods that
            // call body() on it will then try to decode the error body.
            if (newToken.isNullOrBlank()) return@intercept call

            // Retry the original request with the freshly refreshed token
            request.headers.remove(HttpHeaders.Authorization)
            request.headers.append(HttpHeaders.Authorization, "Bearer $newToken")
            // The retry's result is returned as-is. A second 401 does not start another refresh,
            // so each request is retried at most once.
            execute(request)
        }
    }

    /**
     * Attempts to refresh the access token using the stored refresh token.
     * Must be called inside [refreshMutex] to prevent concurrent refresh storms.
     */
    private suspend fun refreshAccessToken(): String? {
        // Wall-clock millis, compared against refreshBlockedUntil.
        val now = Clock.systemUTC().instant().toEpochMilli()
        // Inside the 30 s window no network call is made. For example, a failure at now =
        // 1_000_000 blocks refreshes until 1_030_000.
        if (now < refreshBlockedUntil) return null   // back-off before retrying

        val refreshToken = tokenStore.refreshToken() ?: return null
        // An empty or blank stored refresh token counts the same as none.
        if (refreshToken.isBlank()) return null

        return try {
            // refreshClient carries no Authorization header and no 401 interceptor, so a rejected
            // refresh cannot recurse into another refresh.
            val resp = refreshClient.post(url("auth/refresh")) {
                contentType(ContentType.Application.Json)
                setBody(RefreshRequest(refreshToken))
            }
            if (resp.status.isSuccess()) {
                val body: AuthResponse = resp.body()
                // Both tokens are replaced before returning, so the retry and later calls use the
                // new pair.
                tokenStore.save(body.accessToken, body.refreshToken)
                // A success lifts any earlier back-off.
                refreshBlockedUntil = 0L
                body.accessToken
            } else {
                // Refresh failed — back off
                refreshBlockedUntil = now + 30_000
                // Only a rejected refresh token (400, 401, 403) leaves the client logged out; later
                // calls send no Authorization header until new tokens are saved. A server error keeps
                // them, so a refresh can succeed once the 30 s window has passed.
                if (resp.status in listOf(HttpStatusCode.BadRequest, HttpStatusCode.Unauthorized, HttpStatusCode.Forbidden)) tokenStore.clear()
                null
            }
        } catch (e: Exception) {
            // Network or parse error — don't clear the token, just back off and let next call retry
            refreshBlockedUntil = now + 30_000
            // Network and parse failures keep the stored tokens, so a refresh can succeed once the
            // 30 s window has passed.
            null
        }
    }

    private fun url(path: String): String = "${baseUrl.trimEnd('/')}/$path"

    suspend fun walletNonce(body: NonceRequest): NonceResponse =
        client.post(url("auth/wallet/nonce")) { setBody(body) }.body()

    suspend fun loginWallet(body: WalletAuthRequest): AuthResponse =
        client.post(url("auth/wallet")) { setBody(body) }.body()

    /**
     * Wallet login that treats 404 as "not yet registered" rather than raising.
     * Any other non-success status is thrown.
     *
     * @return the [AuthResponse] on success, or `null` if the wallet is unknown (HTTP 404).
     */
    suspend fun tryLoginWallet(body: WalletAuthRequest): AuthResponse? {
        // A 401 here has already been through the refresh-and-retry interceptor before this status
        // check runs.
        val response = client.post(url("auth/wallet")) { setBody(body) }
        return when {
            response.status.isSuccess() -> response.body()
            // 404 means the wallet is not registered yet. The caller gets null instead of an
            // exception.
            response.status == HttpStatusCode.NotFound -> null
            else -> throw RuntimeException("Login failed (${response.status.value}): ${response.bodyAsText()}")
        }
    }

    /**
     * Unlike tryLoginWallet, this and the other body() calls do not check the status before
     * decoding.
     */
    suspend fun register(body: RegisterRequest): AuthResponse =
        client.post(url("auth/register")) { setBody(body) }.body()

    suspend fun refresh(body: RefreshRequest): AuthResponse =
        client.post(url("auth/refresh")) { setBody(body) }.body()

    suspend fun logout() {
        client.post(url("auth/logout"))
    }

    suspend fun me(): UserDto = client.get(url("auth/me")).body()

    suspend fun updateProfile(body: UpdateProfileRequest): UserDto =
        client.put(url("auth/me")) { setBody(body) }.body()

    suspend fun registerPush(body: PushRegisterRequest) {
        client.post(url("auth/push")) { setBody(body) }
    }

    // ── Per-Project Verification ──────────────────────────────────────────────

    /** Step 1 — requests a verification challenge for the project. */
    suspend fun verifyInit(projectId: String, body: VerificationInitRequest): VerificationChallengeDto =
        client.post(url("projects/$projectId/verify/init")) { setBody(body) }.bodyOrRefusal()

    /** Step 2 — submits the completed challenge; returns the updated project. */
    suspend fun verifyComplete(
        projectId: String,
        body: VerificationCompleteRequest,
    ): ProjectDto =
        client.post(url("projects/$projectId/verify/complete")) { setBody(body) }.bodyOrRefusal()

    /** A refused verification step throws with the status and the backend's own error text. */
    private suspend inline fun <reified T> HttpResponse.bodyOrRefusal(): T =
        if (status.isSuccess()) body() else throw RuntimeException("Verification refused (${status.value}): ${bodyAsText()}")

    /** A refused channel or member change throws with the status and the backend's own error text. */
    private suspend fun HttpResponse.orRefusal() {
        if (!status.isSuccess()) throw RuntimeException("Refused (${status.value}): ${bodyAsText()}")
    }

    // ── Projects ─────────────────────────────────────────────────────────────

    suspend fun getProjects(
        verified: Boolean? = null,
        page: Int = 0,
    ): PagedResponse<ProjectDto> =
        client.get(url("projects")) {
            // Ktor skips parameters whose value is null, so a null filter leaves the key out of
            // the query string entirely.
            parameter("verified", verified)
            parameter("page", page)
        }.body()

    suspend fun getProject(id: String): ProjectDto =
        client.get(url("projects/$id")).body()

    /** Lists governance proposals for a project. */
    suspend fun proposals(
        projectId: String,
        status: String? = null,
        page: Int = 0,
    ): PagedResponse<ProposalDto> =
        client.get(url("governance/$projectId/proposals")) {
            // A null status sends no filter. Only page is always present.
            parameter("status", status)
            parameter("page", page)
        }.body()

    suspend fun contractInfo(projectId: String): ContractInfoDto =
        client.get(url("projects/$projectId/contract-info")).body()

    suspend fun createProject(body: CreateProjectRequest): ProjectDto =
        client.post(url("projects")) { setBody(body) }.body()

    // ── AI ────────────────────────────────────────────────────────────────────

    /** Generates a summary of a channel's messages for the given [period]. */
    suspend fun aiSummary(channelId: String, period: String = "24h"): AISummaryDto =
        client.get(url("ai/channels/$channelId/summary")) {
            // The period string is passed through unchecked. The default is "24h".
            parameter("period", period)
        }.body()

    /** Answers a free-form question. */
    suspend fun aiQuery(body: AIQueryRequest): AIQueryResponse =
        client.post(url("ai/query")) { setBody(body) }.body()

    /** Requests a scam verdict for the given value. */
    suspend fun scamCheck(body: ScamCheckRequest): ScamCheckResponse =
        client.post(url("ai/scam-check")) { setBody(body) }.body()

    /** Returns FAQ items for a channel. */
    suspend fun aiFaq(channelId: String): List<FAQItemDto> =
        client.get(url("ai/channels/$channelId/faq")).body()

    /** Translates the text of the request. */
    suspend fun translate(body: TranslateRequest): TranslateResponse =
        client.post(url("ai/translate")) { setBody(body) }.body()

    // ── Discovery ─────────────────────────────────────────────────────────────

    suspend fun discover(
        category: String? = null,
        verified: Boolean? = null,
        page: Int = 0,
    ): PagedResponse<ChannelDto> =
        client.get(url("channels/discover")) {
            // Each null filter is omitted. page is always sent, starting at 0.
            parameter("category", category)
            parameter("verified", verified)
            parameter("page", page)
        }.body()

    // ── Channels ─────────────────────────────────────────────────────────────

    suspend fun getChannels(type: String? = null, page: Int = 0): List<ChannelDto> =
        client.get(url("messaging/channels")) {
            // This lists from messaging/channels, while single-channel calls use channels/{id}.
            parameter("type", type)
            parameter("page", page)
        }.body()

    suspend fun getChannel(id: String): ChannelDto =
        client.get(url("channels/$id")).body()

    suspend fun createChannel(body: CreateChannelRequest): ChannelDto {
        val response = client.post(url("channels")) { setBody(body) }
        if (!response.status.isSuccess()) {
            // Only the first 160 characters of the error body go into the message, so a long
            // server page does not flood it.
            throw RuntimeException(
                "Create failed (${response.status.value}): ${response.bodyAsText().take(160)}"
            )
        }
        return response.body()
    }

    suspend fun joinChannel(id: String) {
        client.post(url("channels/$id/join")).orRefusal()
    }

    suspend fun leaveChannel(id: String) {
        client.post(url("channels/$id/leave"))
    }

    suspend fun getDmChannel(otherUserId: String): ChannelDto =
        client.get(url("messaging/dm/$otherUserId")).body()

    // ── Messages ──────────────────────────────────────────────────────────────

    suspend fun getMessages(
        channelId: String,
        before: Long? = null,
        limit: Int = 50,
    ): List<MessageDto> =
        client.get(url("messaging/channels/$channelId/messages")) {
            // A null before leaves the cursor out, so the newest messages are requested. limit is
            // always sent, 50 by default.
            parameter("before", before)
            parameter("limit", limit)
        }.body()

    /**
     * Sends a message.
     *
     * @throws RuntimeException with a user-presentable reason on non-2xx.
     */
    suspend fun sendMessage(channelId: String, body: SendMessageRequest): MessageDto {
        val response = client.post(url("messaging/channels/$channelId/messages")) {
            setBody(body)
        }
        if (!response.status.isSuccess()) {
            // 429 gets its own message. Every other failure reports just the status code, and the
            // body is not read.
            val reason = when (response.status) {
                HttpStatusCode.TooManyRequests -> "Rate limited — please wait a moment and retry"
                else -> "Send failed (${response.status.value})"
            }
            // The message is meant to be shown to the user directly.
            throw RuntimeException(reason)
        }
        return response.body()
    }

    suspend fun markRead(channelId: String, body: MarkReadRequest) {
        client.post(url("messaging/channels/$channelId/read")) {
            setBody(body)
        }
    }

    // ── Wallet / DeFi ─────────────────────────────────────────────────────────

    suspend fun balance(address: String, chainId: Long): BalanceResponse =
        client.get(url("wallet/balance/$address")) { parameter("chainId", chainId) }.body()

    suspend fun portfolio(address: String): PortfolioDto =
        client.get(url("wallet/portfolio/$address")).body()

    suspend fun tokens(address: String, chainId: Long): List<TokenDto> =
        client.get(url("wallet/tokens/$address")) { parameter("chainId", chainId) }.body()

    // ── Members ───────────────────────────────────────────────────────────────

    suspend fun getMembers(channelId: String): List<MemberDto> =
        client.get(url("channels/$channelId/members")).body()

    suspend fun removeMember(channelId: String, memberId: String) {
        client.delete(url("channels/$channelId/members/$memberId")).orRefusal()
    }

    suspend fun setMemberRole(channelId: String, memberId: String, role: String) {
        client.put(url("channels/$channelId/members/$memberId")) {
            // The role string goes to the server as given, wrapped in RoleRequest.
            setBody(RoleRequest(role))
        }.orRefusal()
    }

    // ── Creator ───────────────────────────────────────────────────────────────

    suspend fun updateChannel(id: String, body: UpdateChannelRequest): ChannelDto =
        client.put(url("channels/$id")) { setBody(body) }.body()

    suspend fun deleteChannel(id: String) {
        client.delete(url("channels/$id")).orRefusal()
    }

    // ── Global Search ─────────────────────────────────────────────────────────

    suspend fun search(q: String, types: String = "users,channels,projects"): GlobalSearchResponse =
        client.get(url("search")) { parameter("q", q); parameter("types", types) }.body()

    // ── E2EE keys ─────────────────────────────────────────────────────────────

    suspend fun uploadPreKeys(body: PreKeyBundle) {
        client.post(url("auth/keys/prekeys")) { setBody(body) }
    }

    suspend fun getPreKeys(userId: String): PreKeyBundle =
        client.get(url("auth/keys/$userId")).body()

    // ── Telegram import ───────────────────────────────────────────────────────

    suspend fun telegramImportStatus(jobId: String): TelegramImportJobDto =
        client.get(url("telegram/import/$jobId/status")).body()

    suspend fun telegramChannels(): List<TelegramChannelDto> =
        client.get(url("telegram/channels")).body()
}
