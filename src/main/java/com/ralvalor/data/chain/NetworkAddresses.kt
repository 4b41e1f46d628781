/*
 * Groups one account's cosmos, EVM and Solana address strings together.
 */
package com.ralvalor.data.chain

data class NetworkAddresses(
    val cosmos: String,
    val evmNative: String,
    val solana: String,
    val evmLimited: String = ""
)
