package com.ralvalor.ui.screens.wallet

/**
 * Cosmos, EVM and Solana addresses plus the four Bitcoin address forms.
 */
data class WalletAddresses(
    val cosmos: String = "",
    val evmNative: String = "",
    val evmLimited: String = "",
    val solana: String = "",
    val btcTaproot: String = "",
    val btcNativeSegwit: String = "",
    val btcNestedSegwit: String = "",
    val btcLegacy: String = "",
)
