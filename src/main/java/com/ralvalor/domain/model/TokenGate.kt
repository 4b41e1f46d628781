/*
 * Holds a token contract, chain, minimum balance as text, and type, ERC20 by default.
 */
package com.ralvalor.domain.model

data class TokenGate(
    val contractAddress: String,
    val chainId: Long,
    val minBalance: String,
    val tokenSymbol: String,
    val tokenType: String = "ERC20"
)
