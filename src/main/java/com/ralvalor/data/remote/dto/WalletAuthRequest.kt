package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request for wallet authentication.
 */
@Serializable
data class WalletAuthRequest(
    /** Address of the user's wallet */
    val address: String,
    /** Signature of [message] */
    val signature: String,
    /** The exact message that was signed */
    val message: String,
    /** Chain ID associated with the wallet account */
    @SerialName("chain_id")
    val chainId: Long,
    /** Wallet type identifier (default: "evm") */
    @SerialName("wallet_type")
    val walletType: String = "evm",
)
