/*
 * Fetches wallet balances from chain nodes over HTTP and provides EVM gas price, nonce and
 * raw-transaction broadcast calls. For each network kind, balancesFor chooses which lookups to run
 * and wraps each in runCatching, so a thrown error becomes null. It then folds the results into a
 * Result holding per-address lines, a total and an ok flag. Each lookup sends a REST or JSON-RPC
 * request through the shared client, parses the reply with the shared lenient Json, and scales raw
 * integer amounts to whole units.
 */
package com.ralvalor.data.chain

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Live Cosmos-SDK / EVM JSON-RPC / Solana balance lookups for the multi-chain
 * wallets. In [balancesFor] every query is best-effort: a failed endpoint resolves
 * to `null` and counts as "no data" rather than a hard error.
 */
class CryptosChainService(engine: HttpClient) {

    /**
     * ignoreUnknownKeys lets the response classes declare only the fields that are read. The same
     * instance serves both ContentNegotiation and the manual decodeFromString calls.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /**
     * The derived client keeps the given client's setup and adds JSON negotiation, which
     * res.body<BankBalancesResponse>() in cosmosBalance relies on; the POST helpers read plain
     * text and decode it themselves.
     */
    private val http: HttpClient = engine.config {
        install(ContentNegotiation) {
            json(json)
        }
    }

    data class Line(val label: String, val balance: Double, val address: String)

    /**
     * ok is true when at least one of the network's counted queries returned a value; when it is
     * false, the zeros in lines and total are placeholders rather than balances.
     */
    data class Result(
        val lines: List<Line>,
        val total: Double,
        val ok: Boolean,
        val symbol: String,
    )

    suspend fun balancesFor(network: ChainNetwork, addresses: NetworkAddresses): Result =
        when (network.kind) {
            ChainKind.EVM_COSMOS -> {
                val cosmos = runCatching {
                    // If restApi or denom is null, the !! throws inside runCatching, so the query
                    // resolves to null instead of escaping balancesFor.
                    cosmosBalance(network.restApi!!, addresses.cosmos, network.denom!!)
                }.getOrNull()
                val evmNative = runCatching { evmBalance(network.evmRpc!!, addresses.evmNative) }.getOrNull()
                // The limited address is queried only when it is non-blank and differs from the
                // native one, so the same account is never fetched and listed twice.
                val evmLimited = if (addresses.evmLimited.isNotBlank() && addresses.evmLimited != addresses.evmNative) {
                    runCatching { evmBalance(network.evmRpc!!, addresses.evmLimited) }.getOrNull()
                } else null

                val lines = buildList {
                    add(Line("Cosmos (${addresses.cosmos.take(10)}…)", cosmos ?: 0.0, addresses.cosmos))
                    add(Line("EVM — contracts (${addresses.evmNative.take(8)}…)", evmNative ?: 0.0, addresses.evmNative))
                    // A failed, zero or skipped limited query adds no line.
                    if (evmLimited != null && evmLimited > 0) {
                        add(Line("EVM — limited (${addresses.evmLimited.take(8)}…)", evmLimited, addresses.evmLimited))
                    }
                }
                // The limited account is listed but not counted in the total.
                val total = (cosmos ?: 0.0) + (evmNative ?: 0.0)
                // Example: cosmos 1.5 and evmNative null give total 1.5 and ok true.
                Result(
                    lines = lines,
                    total = total,
                    ok = cosmos != null || evmNative != null,
                    symbol = network.symbol,
                )
            }
            ChainKind.SOLANA -> {
                // A missing solanaRpc throws inside runCatching and yields null, making ok false.
                val sol = runCatching { solanaBalance(network.solanaRpc!!, addresses.solana) }.getOrNull()
                Result(
                    lines = listOf(Line("Solana", sol ?: 0.0, addresses.solana)),
                    total = sol ?: 0.0,
                    ok = sol != null,
                    symbol = network.symbol,
                )
            }
        }

    /**
     * A blank address returns 0.0 without a request, as do a missing denom entry and an
     * unparseable amount. Network and parse errors propagate to the caller. Example: "2500000"
     * becomes 2.5.
     */
    suspend fun cosmosBalance(restApi: String, address: String, denom: String): Double {
        if (address.isBlank()) return 0.0
        val res: HttpResponse = http.prepareGet(
            "${restApi.trimEnd('/')}/cosmos/bank/v1beta1/balances/$address"
        ).execute()
        val body = res.body<BankBalancesResponse>()
        val amountStr = body.balances.firstOrNull { it.denom == denom }?.amount ?: return 0.0
        return (amountStr.toDoubleOrNull() ?: return 0.0) / 1_000_000.0
    }

    suspend fun evmBalance(url: String, address: String): Double {
        if (address.isBlank()) return 0.0
        val body = """{"jsonrpc":"2.0","id":1,"method":"eth_getBalance","params":["$address","latest"]}"""
        val response = http.preparePost(url) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().bodyAsText()
        val parsed = json.decodeFromString<JsonRpcStringResult>(response)
        val hex = parsed.result ?: return 0.0
        // ifEmpty turns a bare "0x" into "0".
        val cleaned = hex.removePrefix("0x").ifEmpty { "0" }
        if (cleaned == "0") return 0.0
        var wei = 0.0
        // Digits accumulate in a Double, so large wei values cannot overflow, though precision is
        // lost beyond 2^53. Example: de0b6b3a7640000 is 10^18 wei, which returns 1.0.
        for (c in cleaned) {
            wei = wei * 16.0 + Character.digit(c, 16).toDouble()
        }
        return wei / 1e18
    }

    /** Current gas price in wei from a generic EVM JSON-RPC endpoint. */
    suspend fun evmGasPriceWei(url: String): Long = evmRpcHexLong(url, "eth_gasPrice", "[]")

    /** Next pending nonce for an address from a generic EVM JSON-RPC endpoint. */
    suspend fun evmNonce(url: String, address: String): Long =
        evmRpcHexLong(url, "eth_getTransactionCount", """["$address","pending"]""")

    /**
     * A missing result, or a hex value that does not fit a Long, gives 0. Example: "0x3b9aca00"
     * becomes 1000000000.
     */
    private suspend fun evmRpcHexLong(url: String, method: String, params: String): Long {
        val body = """{"jsonrpc":"2.0","id":1,"method":"$method","params":$params}"""
        val response = http.preparePost(url) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().bodyAsText()
        val hex = json.decodeFromString<JsonRpcStringResult>(response).result ?: return 0L
        return hex.removePrefix("0x").toLongOrNull(16) ?: 0L
    }

    /**
     * Broadcasts a raw signed tx to a generic EVM JSON-RPC endpoint.
     * @return the transaction hash on success.
     * @throws RuntimeException with the node's error message on rejection.
     */
    suspend fun sendRawEvm(url: String, rawTx: String): String {
        val body = """{"jsonrpc":"2.0","id":1,"method":"eth_sendRawTransaction","params":["$rawTx"]}"""
        val response = http.preparePost(url) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().bodyAsText()
        // error is checked before result, so a node rejection surfaces its own message rather than
        // "No tx hash returned".
        val parsed = json.decodeFromString<JsonRpcSendResponse>(response)
        parsed.error?.let { throw RuntimeException(it.message) }
        return parsed.result ?: throw RuntimeException("No tx hash returned")
    }

    /**
     * A blank address or missing result returns 0.0. Lamports are divided by 10^9, so 1500000000
     * becomes 1.5.
     */
    suspend fun solanaBalance(url: String, address: String): Double {
        if (address.isBlank()) return 0.0
        val body = """{"jsonrpc":"2.0","id":1,"method":"getBalance","params":["$address"]}"""
        val response = http.preparePost(url) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().bodyAsText()
        val parsed = json.decodeFromString<SolBalanceResponse>(response)
        val lamports = parsed.result?.value ?: return 0.0
        return lamports / 1_000_000_000.0
    }
}
