package com.ralvalor.ui.screens.wallet

/**
 * State for the plain send screen; supported defaults to true and symbol to "CRYPTOS" until a
 * network is loaded.
 */
data class SendState(
    val recipient: String = "",
    val amount: String = "",
    val password: String = "",
    val isSending: Boolean = false,
    val txHash: String? = null,
    val error: String? = null,
    val networkName: String = "",
    val symbol: String = "CRYPTOS",
    val supported: Boolean = true,
)
