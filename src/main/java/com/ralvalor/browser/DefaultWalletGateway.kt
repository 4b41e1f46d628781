/*
 * Implements the wallet gateway by signing with the on-device wallet and forwarding JSON-RPC calls
 * to configured EVM and Solana endpoints. Each signing or sending method reads the secret from
 * WalletSession and fails with code 4100 while it is null. Private-key sessions are refused with
 * code 4200 for typed-data and Solana signing. EVM transactions are built from the dApp's JSON
 * plus the node's nonce and gas price, then broadcast through CryptosChainService. Plain RPC calls
 * go through extractResult, which returns the raw JSON text of the result or throws the node's
 * error.
 */
package com.ralvalor.browser

import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.WalletSession
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.remote.createHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import java.math.BigInteger

/**
 * Wallet backend: signs with the on-device [CryptoWallet] and routes
 * RPC to the chain's JSON-RPC endpoint.
 */
class DefaultWalletGateway(
    private val wallet: CryptoWallet,
    private val storage: SecureStorage,
    private val evmRpcUrl: String,
    private val chainIdHex: String,
    /** Solana JSON-RPC endpoint. */
    private val solanaRpcUrl: String = "https://api.mainnet-beta.solana.com",
) : WalletGateway {

    /**
     * One HTTP client serves both the direct posts below and the chain service built on it.
     */
    private val rpc = createHttpClient()
    private val chain = CryptosChainService(rpc)

    override fun currentAddress(): String? = storage.get("evm_address")
    override fun currentChainIdHex(): String = chainIdHex

    /**
     * No switching is done: the result is true only when the requested id is exactly the
     * configured chainIdHex string.
     */
    override suspend fun switchChain(chainIdHex: String): Boolean =
        chainIdHex == this.chainIdHex

    override suspend fun personalSign(messageHex: String, address: String): String {
        val secret = WalletSession.secret
            ?: throw Web3Rejected(4100, "Wallet locked — unlock to sign")
        val bytes = decodeHex(messageHex)
        // The session's isPrivateKey flag picks which wallet signing call gets the secret.
        return if (WalletSession.isPrivateKey) wallet.signMessageWithPrivateKey(secret, bytes)
        else wallet.signMessage(secret, bytes)
    }

    override suspend fun signTypedData(typedDataJson: String, address: String): String {
        val secret = WalletSession.secret
            ?: throw Web3Rejected(4100, "Wallet locked — unlock to sign")
        if (WalletSession.isPrivateKey)
            throw Web3Rejected(4200, "Typed-data signing requires a recovery-phrase wallet")
        // EIP-712 signing over the derived key.
        return wallet.signTypedData(secret, typedDataJson)
    }

    /**
     * A stored blank address counts as no Solana account.
     */
    override fun solanaAddress(): String? =
        storage.get("solana_address")?.takeIf { it.isNotBlank() }

    override suspend fun signSolanaMessage(messageBytes: ByteArray): ByteArray {
        val secret = WalletSession.secret
            ?: throw Web3Rejected(4100, "Wallet locked — unlock to sign")
        if (WalletSession.isPrivateKey)
            throw Web3Rejected(4200, "Solana signing requires a recovery-phrase wallet")
        // Signs the dApp's raw message bytes.
        return wallet.signSolanaMessage(secret, messageBytes)
    }

    override suspend fun solanaSendTransaction(txBytes: ByteArray): String {
        // Broadcast the already-signed tx as-is; never signs or mutates it.
        val tx = SolanaBase64.encode(txBytes)
        val body =
            """{"jsonrpc":"2.0","id":1,"method":"sendTransaction","params":["$tx",{"encoding":"base64","preflightCommitment":"confirmed"}]}"""
        val resp = rpc.post(solanaRpcUrl) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body<String>()
        // A JSON-RPC error object becomes code 4900 with the node's message; otherwise the string
        // result is returned as the signature.
        val parsed = Json.parseToJsonElement(resp).jsonObject
        (parsed["error"] as? JsonObject)?.let { err ->
            val msg = (err["message"] as? JsonPrimitive)?.content
                ?: "Solana RPC error"
            throw Web3Rejected(4900, msg)
        }
        return (parsed["result"] as? JsonPrimitive)?.content
            ?: throw Web3Rejected(4900, "Solana RPC returned no signature")
    }

    override suspend fun sendTransaction(txJson: String): String {
        val secret = WalletSession.secret
            ?: throw Web3Rejected(4100, "Wallet locked — unlock to send")
        // Signed as the wallet's send does (legacy, EIP-155) with the node's nonce; the dApp's gas
        // and gasPrice are kept when given. A node refusal reaches the page with its message.
        val tx = Json.parseToJsonElement(txJson).jsonObject
        // Returns null when the key is absent, and "0" for a bare "0x", so "0x" parses as zero;
        // e.g. "0x5208" gives "5208", which is 21000.
        fun hex(key: String) = (tx[key] as? JsonPrimitive)?.content?.removePrefix("0x")?.ifEmpty { "0" }
        val from = currentAddress() ?: throw Web3Rejected(4100, "No account")
        // The chain id is parsed from hex ("0x1" becomes 1). Without a dApp gasPrice, the node's
        // price is raised to at least 1 gwei; without gas, 21000 is used. The value is passed as a
        // decimal string, e.g. "0xde0b6b3a7640000" becomes "1000000000000000000".
        val signed = wallet.signEvmContractCall(
            secret, WalletSession.isPrivateKey, chainIdHex.removePrefix("0x").toLong(16),
            chain.evmNonce(evmRpcUrl, from),
            hex("gasPrice")?.toLong(16) ?: maxOf(chain.evmGasPriceWei(evmRpcUrl), 1_000_000_000L),
            hex("gas")?.toLong(16) ?: 21_000L,
            (tx["to"] as? JsonPrimitive)?.content.orEmpty(),
            BigInteger(hex("value") ?: "0", 16).toString(),
            (tx["data"] as? JsonPrimitive)?.content ?: "0x",
        )
        return chain.sendRawEvm(evmRpcUrl, signed)
    }

    override suspend fun rpcCall(method: String, params: JsonElement): String {
        // Serializing through JsonPrimitive quotes and escapes the method name so the body stays
        // valid JSON.
        val methodJson = JsonPrimitive(method).toString()
        val body = """{"jsonrpc":"2.0","id":1,"method":$methodJson,"params":$params}"""
        val resp = rpc.post(evmRpcUrl) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body<String>()
        return extractResult(resp)
    }

    /** Pull the top-level `"result"` value out of a JSON-RPC response. */
    private fun extractResult(body: String): String {
        // The result is found by text search, not by parsing, so its raw JSON text, quotes
        // included, can be returned unchanged.
        val key = body.indexOf("\"result\"")
        // A response with no "result" key is an error reply: the dApp gets the node's code and
        // message as a failure.
        if (key < 0) {
            // A missing or non-integer code falls back to -32603.
            val err = Json.parseToJsonElement(body).jsonObject["error"]?.jsonObject
            throw Web3Rejected(
                (err?.get("code") as? JsonPrimitive)?.intOrNull ?: -32603,
                (err?.get("message") as? JsonPrimitive)?.content ?: "RPC error",
            )
        }
        // Takes the text after the colon following "result", drops the final brace and any
        // trailing comma; {"id":1,"result":"0x10"} yields "0x10" with its quotes.
        val from = body.indexOf(':', key) + 1
        return body.substring(from).trim().substringBeforeLast('}').trim().trimEnd(',')
    }

    private fun decodeHex(hex: String): ByteArray {
        // Input without a 0x prefix is signed as its UTF-8 bytes.
        if (!hex.startsWith("0x")) return hex.toByteArray()  // already utf-8 text
        return try {
            // Digits are read two at a time, so "0x6869" gives bytes 0x68 0x69. An odd final digit
            // becomes its own byte.
            hex.removePrefix("0x").chunked(2)
                .map { it.toInt(16).toByte() }.toByteArray()
        } catch (e: Throwable) {
            // On a non-hex digit, the whole string, prefix included, is signed as text.
            hex.toByteArray()
        }
    }
}
