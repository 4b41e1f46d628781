/*
 * Routes a web page's wallet provider requests to the in-app wallet and returns each result as raw
 * JSON text, such as a quoted string, an array or null. handle picks a helper by method name, and
 * names it does not list go straight to wallet.rpcCall. Connecting, signing and sending first call
 * requestApproval, and a false answer becomes Web3Rejected with code 4001. The connected set is
 * the only state: eth_requestAccounts fills it and eth_accounts reads it, so an origin sees its
 * address only after an approved request. Solana transactions arrive as hex; signSolanaTxBytes
 * parses one, signs its message and puts the signature back into the bytes.
 */
package com.ralvalor.browser

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Web3 handler: bridges the in-page provider's RPC requests to the in-app
 * [WalletGateway] (EVM and Solana), asking the user via [requestApproval] before
 * connecting, signing or sending.
 */
class DefaultWeb3RequestHandler(
    private val wallet: WalletGateway,
    private val origin: () -> String,
    private val requestApproval: suspend (Web3ApprovalRequest) -> Boolean,
) : Web3RequestHandler {

    // Origins the user approved to see the account.
    private val connected = mutableSetOf<String>()

    /**
     * Results are JSON text built by hand. For example, net_version turns chain id "0x89" into 137
     * and returns "\"137\"". eth_chainId and net_version answer without any prompt.
     */
    override suspend fun handle(method: String, params: JsonArray): String =
        when (method) {
            "eth_requestAccounts", "eth_accounts" -> handleAccounts(method)
            "wallet_requestPermissions" -> handleAccounts("eth_requestAccounts")
            "eth_chainId" -> "\"${wallet.currentChainIdHex()}\""
            "net_version" -> "\"${wallet.currentChainIdHex().removePrefix("0x").toLong(16)}\""
            "personal_sign" -> handlePersonalSign(params)
            // eth_sign's params are [address, message], personal_sign's the reverse.
            "eth_sign" -> handlePersonalSign(JsonArray(params.reversed()))
            "eth_signTypedData", "eth_signTypedData_v4" -> handleTypedData(params)
            "eth_sendTransaction" -> handleSendTransaction(params)
            "wallet_switchEthereumChain" -> handleSwitchChain(params)
            // Solana
            "solana_connect" -> handleSolanaConnect()
            "solana_signMessage" -> handleSolanaSignMessage(params)
            "solana_signAndSendTransaction" -> handleSolanaSignTransaction(params, send = true)
            "solana_signTransaction" -> handleSolanaSignTransaction(params, send = false)
            "solana_signAllTransactions" -> handleSolanaSignAllTransactions(params)
            // Everything else is proxied as JSON-RPC through the wallet.
            else -> wallet.rpcCall(method, params)
        }

    /**
     * wallet_requestPermissions also arrives here as eth_requestAccounts, so it prompts too. A
     * missing EVM account fails with 4100 before any prompt is shown.
     */
    private suspend fun handleAccounts(method: String): String {
        val addr = wallet.currentAddress()
            ?: throw Web3Rejected(4100, "No wallet account available")
        val site = origin()
        if (method == "eth_requestAccounts") {
            val approved = requestApproval(
                Web3ApprovalRequest(Web3ApprovalRequest.Kind.CONNECT, site, addr, "$site wants to connect to your wallet", "")
            )
            if (!approved) throw Web3Rejected(4001, "User rejected connection")
            // The origin is recorded only after approval, so a rejected prompt leaves it
            // unconnected. Entries are never removed here.
            connected += site
        } else if (site !in connected) return "[]" // eth_accounts: no account before the user connects
        return """["$addr"]"""
    }

    private suspend fun handlePersonalSign(params: JsonArray): String {
        // params: [message, address] — message is hex or utf8.
        val message = params.getOrNull(0)?.jsonPrimitive?.content ?: throw Web3Rejected(4200, "Missing message")
        // An explicit address in params wins; otherwise the wallet's current address is used.
        val address = params.getOrNull(1)?.jsonPrimitive?.content
            ?: wallet.currentAddress() ?: throw Web3Rejected(4100, "No account")
        // The prompt shows decoded text, while the raw message is sent as the payload and is what
        // gets signed.
        val approved = requestApproval(
            Web3ApprovalRequest(Web3ApprovalRequest.Kind.PERSONAL_SIGN, origin(), address, "Sign message:\n${decodeHexMessage(message)}", message)
        )
        if (!approved) throw Web3Rejected(4001, "User rejected signature")
        return "\"${wallet.personalSign(message, address)}\""
    }

    /**
     * The order is [address, typedData], the reverse of personal_sign. The address falls back to
     * the current account.
     */
    private suspend fun handleTypedData(params: JsonArray): String {
        val address = params.getOrNull(0)?.jsonPrimitive?.content
            ?: wallet.currentAddress() ?: throw Web3Rejected(4100, "No account")
        // Pages pass the typed data as a JSON string (JSON.stringify) or as an object.
        val typed = params.getOrNull(1)?.let { (it as? JsonPrimitive)?.contentOrNull ?: it.toString() }
            ?: throw Web3Rejected(4200, "Missing typed data")
        val approved = requestApproval(
            Web3ApprovalRequest(Web3ApprovalRequest.Kind.TYPED_DATA, origin(), address, "Sign typed data (EIP-712) from ${origin()}", typed)
        )
        if (!approved) throw Web3Rejected(4001, "User rejected signature")
        return "\"${wallet.signTypedData(typed, address)}\""
    }

    private suspend fun handleSendTransaction(params: JsonArray): String {
        // A first param that is not a JSON object, including one that is missing, is rejected with
        // 4200.
        val tx = params.getOrNull(0) as? JsonObject ?: throw Web3Rejected(4200, "Missing transaction")
        // These two values are used only for the prompt text; the full tx object goes to the
        // wallet unchanged.
        val to = tx["to"]?.jsonPrimitive?.content ?: "(contract creation)"
        val value = tx["value"]?.jsonPrimitive?.content ?: "0x0"
        val approved = requestApproval(
            Web3ApprovalRequest(
                Web3ApprovalRequest.Kind.SEND_TRANSACTION, origin(), wallet.currentAddress() ?: "",
                "Send transaction to ${to.shorten()}\nValue: ${value.weiToEth()} (review in wallet)", tx.toString(),
            )
        )
        if (!approved) throw Web3Rejected(4001, "User rejected transaction")
        return "\"${wallet.sendTransaction(tx.toString())}\""
    }

    /**
     * No approval prompt is shown here. A false result from switchChain becomes 4902, and success
     * returns JSON null.
     */
    private suspend fun handleSwitchChain(params: JsonArray): String {
        val chain = (params.getOrNull(0) as? JsonObject)?.get("chainId")?.jsonPrimitive?.content
            ?: throw Web3Rejected(4200, "Missing chainId")
        if (!wallet.switchChain(chain)) throw Web3Rejected(4902, "Unrecognized chain")
        return "null"
    }

    // ── Solana dapp provider ───────────────────────────────────────────────────

    private suspend fun handleSolanaConnect(): String {
        // Unlike handleAccounts, this does not add the origin to connected.
        val addr = wallet.solanaAddress() ?: throw Web3Rejected(4100, "No Solana account (recovery-phrase wallets only)")
        val approved = requestApproval(
            Web3ApprovalRequest(Web3ApprovalRequest.Kind.CONNECT, origin(), addr, "${origin()} wants to connect to your Solana wallet", "")
        )
        if (!approved) throw Web3Rejected(4001, "User rejected connection")
        return "\"$addr\""
    }

    /** `solana_signMessage`: [messageHex]. Returns the signature as hex. */
    private suspend fun handleSolanaSignMessage(params: JsonArray): String {
        val addr = wallet.solanaAddress() ?: throw Web3Rejected(4100, "No Solana account")
        val messageHex = params.getOrNull(0)?.jsonPrimitive?.content ?: throw Web3Rejected(4200, "Missing message")
        val message = hexToBytes(messageHex)
        // This text is only for the prompt; the signature covers the raw message bytes.
        val display = runCatching { message.decodeToString() }.getOrDefault("(binary)")
        val approved = requestApproval(
            Web3ApprovalRequest(Web3ApprovalRequest.Kind.PERSONAL_SIGN, origin(), addr, "Sign Solana message:\n$display", messageHex)
        )
        if (!approved) throw Web3Rejected(4001, "User rejected signature")
        val sig = wallet.signSolanaMessage(message)
        // The signature is lowercase hex with two digits per byte and no 0x prefix.
        return "\"${sig.toHexString()}\""
    }

    /**
     * `solana_signTransaction` (sign only) / `solana_signAndSendTransaction` (sign then
     * broadcast): [txHex]. Signs via [signSolanaTxBytes]; returns the signed transaction as
     * hex, or the result of [WalletGateway.solanaSendTransaction] when [send] is set.
     */
    private suspend fun handleSolanaSignTransaction(params: JsonArray, send: Boolean): String {
        // The transaction param is checked before the account, so a missing param gives 4200 even
        // when there is no Solana account.
        val txHex = params.getOrNull(0)?.jsonPrimitive?.content ?: throw Web3Rejected(4200, "Missing transaction")
        val addr = wallet.solanaAddress() ?: throw Web3Rejected(4100, "No Solana account")
        val approved = requestApproval(
            Web3ApprovalRequest(
                Web3ApprovalRequest.Kind.SEND_TRANSACTION, origin(), addr,
                if (send) "${origin()} wants to sign and send a Solana transaction\n(review details on the site)"
                else "${origin()} wants you to sign a Solana transaction\n(review details on the site)",
                txHex,
            )
        )
        if (!approved) throw Web3Rejected(4001, "User rejected transaction")
        // Signing happens only after approval. In send mode the signed bytes go to
        // solanaSendTransaction, and its return value is quoted as the result.
        val signedBytes = signSolanaTxBytes(txHex, addr)
        if (!send) return "\"${signedBytes.toHexString()}\""
        val sig = wallet.solanaSendTransaction(signedBytes)
        return "\"$sig\""
    }

    /** `solana_signAllTransactions`: same per-transaction signing as
     * [handleSolanaSignTransaction], for every entry in the batch, under one user prompt. */
    private suspend fun handleSolanaSignAllTransactions(params: JsonArray): String {
        // Every element must be a JSON primitive; a non-primitive entry makes jsonPrimitive throw.
        val txsHex = (params.getOrNull(0) as? JsonArray ?: throw Web3Rejected(4200, "Missing transactions"))
            .map { it.jsonPrimitive.content }
        // An empty batch returns "[]" without checking for an account or prompting.
        if (txsHex.isEmpty()) return "[]"
        val addr = wallet.solanaAddress() ?: throw Web3Rejected(4100, "No Solana account")
        val approved = requestApproval(
            Web3ApprovalRequest(
                Web3ApprovalRequest.Kind.SEND_TRANSACTION, origin(), addr,
                "${origin()} wants you to sign ${txsHex.size} Solana transactions\n(review details on the site)",
                txsHex.joinToString(","),
            )
        )
        if (!approved) throw Web3Rejected(4001, "User rejected transactions")
        // Entries are signed in input order. If any entry fails, the exception ends the call and
        // no partial array is returned.
        val results = txsHex.map { txHex ->
            val signed = signSolanaTxBytes(txHex, addr)
            "\"${signed.toHexString()}\""
        }
        // For example, two transactions give ["aa…","bb…"], each the hex of the signed bytes.
        return results.joinToString(",", "[", "]")
    }

    /** Parses a hex-encoded Solana transaction, signs its message via [WalletGateway] and
     * attaches the signature for [address] using [SolanaTx]. */
    private suspend fun signSolanaTxBytes(txHex: String, address: String): ByteArray {
        val bytes = hexToBytes(txHex)
        val pubKey = SolanaBase58.decode(address)
        // Any parse failure becomes 4200, with the parser's message attached.
        val parsed = try {
            SolanaTx.parse(bytes)
        } catch (e: Throwable) {
            throw Web3Rejected(4200, "Malformed Solana transaction: ${e.message}")
        }
        // Only the parsed message bytes are signed, not the whole serialized transaction.
        val sig = wallet.signSolanaMessage(parsed.message)
        return try {
            // Failures while attaching the signature also become 4200, with a default text when
            // the exception has no message.
            SolanaTx.withSignature(bytes, pubKey, sig)
        } catch (e: Throwable) {
            throw Web3Rejected(4200, e.message ?: "Cannot attach signature")
        }
    }

    /**
     * An optional 0x prefix is stripped. An odd trailing digit is dropped, so "0xabc" gives one
     * byte, 0xab. A non-hex character makes digitToInt throw.
     */
    private fun hexToBytes(hex: String): ByteArray {
        val clean = hex.removePrefix("0x")
        return ByteArray(clean.length / 2) { ((clean[2 * it].digitToInt(16) shl 4) or clean[2 * it + 1].digitToInt(16)).toByte() }
    }

    /**
     * Masking with 0xff avoids sign extension, so byte -1 gives "ff" and byte 10 gives "0a".
     */
    private fun ByteArray.toHexString(): String =
        joinToString("") { ((it.toInt() and 0xff).toString(16)).padStart(2, '0') }

    /**
     * Only 0x strings are decoded, so "0x6869" becomes "hi". Plain text is shown as is, and a
     * decode failure shows the original string.
     */
    private fun decodeHexMessage(s: String): String =
        if (!s.startsWith("0x")) s
        else runCatching { s.removePrefix("0x").chunked(2).map { it.toInt(16).toByte() }.toByteArray().decodeToString() }.getOrDefault(s)

    /**
     * For example, "0x1234567890abcdef" becomes "0x1234…cdef"; strings shorter than 10 characters
     * are unchanged.
     */
    private fun String.shorten(): String = if (length >= 10) "${take(6)}…${takeLast(4)}" else this
    /**
     * For example, "0xde0b6b3a7640000" is 10^18 wei and shows "1.0", and "0x" shows "0.0". Hex too
     * large for a Long fails to parse, so the raw string is shown instead.
     */
    private fun String.weiToEth(): String =
        runCatching { val hex = removePrefix("0x").ifEmpty { "0" }; (hex.toLong(16).toDouble() / 1e18).toString() }.getOrDefault(this)
}
