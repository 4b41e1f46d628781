/*
 * Value holder pairing each chain with its account string, plus BtcAddresses.
 */
package com.ralvalor.crypto

data class WalletAccounts(
    val cosmos: String,
    val evmNative: String,
    val evmLimited: String,
    val solana: String,
    val btc: BtcAddresses,
)
