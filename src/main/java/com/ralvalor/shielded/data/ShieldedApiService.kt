package com.ralvalor.shielded.data

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Service for Shielded Protocol REST API.
 */
class ShieldedApiService(
    private val httpClient: HttpClient,
    private val restApi: String
) {
    /**
     * Trailing slashes are stripped so that joining with paths starting with "/" never yields a
     * double slash.
     */
    private val base: String get() = restApi.trimEnd('/')

    /**
     * This instance is never used by the requests below; their bodies are decoded by the
     * serializer configured on httpClient.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    // ─── Commitment Tree ───────────────────────────────────────────

    suspend fun getCommitmentRoot(): Result<CommitmentRootResponse> = runCatching {
        // runCatching turns network, HTTP and decoding errors into a failed Result instead of
        // throwing to the caller.
        httpClient.get("$base/cryptos/shielded/v1/commitment_root").body()
    }

    // ─── Shielded Payloads ─────────────────────────────────────────

    suspend fun getShieldedPayloads(
        fromBlock: Long,
        toBlock: Long
    ): Result<ShieldedPayloadsResponse> = runCatching {
        httpClient.get("$base/cryptos/shielded/v1/payloads") {
            url {
                // The block bounds are passed through unchecked, so ordering from <= to is left to
                // the server.
                parameters.append("from_block", fromBlock.toString())
                parameters.append("to_block", toBlock.toString())
            }
        }.body()
    }

    // ─── Merkle Path ───────────────────────────────────────────────

    suspend fun getMerklePath(commitment: String): Result<MerklePathResponse> = runCatching {
        httpClient.get("$base/cryptos/shielded/v1/merkle_path/$commitment").body()
    }

    // ─── Transaction Broadcast ─────────────────────────────────────

    /**
     * Broadcast a signed Amino transaction to the standard Cosmos REST API.
     */
    internal suspend fun broadcastAminoTx(request: AminoBroadcastRequest): Result<TxBroadcastResponse> = runCatching {
        httpClient.post("$base/cosmos/tx/v1beta1/txs") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()
    }

    /**
     * Broadcast a raw JSON string to Cosmos REST API and return the transaction hash.
     */
    suspend fun broadcastRawTx(rawTx: String): Result<String> = runCatching {
        // The body is sent as the given string unchanged, so rawTx must already be a complete JSON
        // broadcast request.
        val response = httpClient.post("$base/cosmos/tx/v1beta1/txs") {
            contentType(ContentType.Application.Json)
            setBody(rawTx)
        }.body<TxBroadcastResponse>()

        // A response without tx_response is treated as failure rather than returning an empty
        // hash, so callers never get a blank transaction id.
        val txResponse = response.tx_response
            ?: throw Exception("Broadcast returned no tx_response")

        // Code 0 is the only success value; any other code fails the Result and carries raw_log as
        // the reason.
        if (txResponse.code != 0) {
            throw Exception("Broadcast failed (code ${txResponse.code}): ${txResponse.raw_log}")
        }

        txResponse.txhash
    }

    /**
     * Builds a signed Amino unshield transaction and broadcasts it via [broadcastAminoTx].
     */
    internal suspend fun broadcastUnshield(
        msg: JsonObject,
        signature: AminoSignature,
        memo: String = "",
        gasLimit: String = "400000",
        feeAmount: String = "5000",
        feeDenom: String = "ucryptos"
    ): Result<TxBroadcastResponse> {
        // Async mode returns before the transaction is checked or included, so a success here
        // only means the node accepted the request.
        val broadcastReq = AminoBroadcastRequest(
            tx = AminoTx(
                msg = listOf(AminoMsg(type = "shielded/MsgUnshield", value = msg)),
                fee = AminoFee(
                    amount = listOf(AminoFeeAmount(denom = feeDenom, amount = feeAmount)),
                    gas = gasLimit
                ),
                signatures = listOf(signature),
                memo = memo
            ),
            mode = "BROADCAST_MODE_ASYNC"
        )
        return broadcastAminoTx(broadcastReq)
    }

    suspend fun getLysisStatus(commitment: String): Result<LysisStatusResponse> = runCatching {
        httpClient.get("$base/cryptos/shielded/v1/lysis/$commitment").body()
    }

    // ─── Auth ──────────────────────────────────────────────────────

    /**
     * Query the auth account info for the given address.
     */
    suspend fun getAccountInfo(address: String): Result<AccountInfoResponse> = runCatching {
        httpClient.get("$base/cosmos/auth/v1beta1/accounts/$address").body()
    }
}
