package com.ralvalor.ui.screens.wallet

/**
 * State for the plain send screen; supported defaults to true and assetSymbol to "CRYPTOS" until
 * a network is loaded.
 */
data class SendState(
    val recipient: String = "",
    val amount: String = "",
    val password: String = "",
    val isSending: Boolean = false,
    val txHash: String? = null,
    val error: String? = null,
    val networkName: String = "",
    val assetSymbol: String = "CRYPTOS",
    val supported: Boolean = true,
    /** The native EVM balance of the sending account, as the RPC gave it when the form opened. */
    val balance: Double = 0.0,
    /** The form passed its checks and waits for the user to confirm. */
    val confirmPending: Boolean = false,
)
