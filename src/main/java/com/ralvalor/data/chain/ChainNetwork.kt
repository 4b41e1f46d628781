package com.ralvalor.data.chain

// -----------------------------------------------------------------------------
// Network configuration
// -----------------------------------------------------------------------------

data class ChainNetwork(
    val id: String,
    val name: String,
    val kind: ChainKind,
    val symbol: String,
    val isTestnet: Boolean,
    // EVM
    val evmChainId: Long? = null,
    val evmRpc: String? = null,
    // Cosmos
    val restApi: String? = null,
    val cosmosRpc: String? = null,
    val bech32Prefix: String? = null,
    val denom: String? = null,
    // Solana
    val solanaRpc: String? = null,
)
