package com.ralvalor.browser

import kotlinx.serialization.json.JsonElement

/**
 * Bridge from the browser's Web3 requests into the wallet. The raw key never crosses this
 * interface.
 */
interface WalletGateway {
    /** Current EVM address. */
    fun currentAddress(): String?
    /** Current chain id as a hex string. */
    fun currentChainIdHex(): String
    /** EVM: sign a personal_sign message. */
    suspend fun personalSign(messageHex: String, address: String): String
    /** EVM: sign typed data (json). */
    suspend fun signTypedData(typedDataJson: String, address: String): String
    /** EVM: sign and send a transaction. */
    suspend fun sendTransaction(txJson: String): String
    /** EVM: JSON-RPC passthrough. */
    suspend fun rpcCall(method: String, params: JsonElement): String
    /** Solana address. */
    fun solanaAddress(): String?
    /** Solana: sign a message. */
    suspend fun signSolanaMessage(messageBytes: ByteArray): ByteArray
    /** Solana: sign and send a transaction. */
    suspend fun solanaSendTransaction(txBytes: ByteArray): String
    /** Switch to a chain. */
    suspend fun switchChain(chainIdHex: String): Boolean
}
