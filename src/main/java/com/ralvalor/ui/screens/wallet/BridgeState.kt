package com.ralvalor.ui.screens.wallet

import com.ralvalor.data.chain.BridgeConfig

/** UI state for the bridge section. */
data class BridgeState(
    val sourceName: String = "",
    val symbol: String = "CRYPTOS",
    val supported: Boolean = true,
    val destinations: List<BridgeConfig.BridgeDest> = emptyList(),
    val selectedDest: BridgeConfig.BridgeDest? = null,
    val amount: String = "",
    val recipient: String = "",
    val password: String = "",
    val isBridging: Boolean = false,
    val txHash: String? = null,
    val error: String? = null
)
