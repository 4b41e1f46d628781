/*
 * Defines the fixed set of networks the app can use: three Cosmos EVM networks and two Solana
 * networks. The Cosmos EVM networks share the same prefix and denom and differ by EVM chain id and
 * endpoints. The Solana networks set only a Solana RPC endpoint. Callers resolve a stored id
 * through byId, which searches the list and falls back to the testnet beta network, so a lookup
 * never yields null.
 */
package com.ralvalor.data.chain

/**
 * The built-in networks the app ships with. evmChainId is the EVM EIP-155 id where there is one.
 */
object KnownChains {

    /** Cryptos Mainnet — Cosmos EVM. */
    val cryptosMainnet = ChainNetwork(
        id = "cryptos-mainnet",
        name = "Cryptos Mainnet",
        kind = ChainKind.EVM_COSMOS,
        symbol = "CRYPTOS",
        isTestnet = false,
        evmChainId = 77_777_778L,
        evmRpc = "https://rpc-mainnet-evm.cryptos.com",
        restApi = "https://mainnet-rest-api.cryptos.com",
        cosmosRpc = "https://rpc-mainnet.cryptos.com",
        bech32Prefix = "cryptos",
        denom = "ucryptos"
    )

    /** Cryptos Testnet Beta — Cosmos EVM (current default). */
    val cryptosTestnetBeta = ChainNetwork(
        id = "cryptos-testnet-beta",
        name = "Cryptos Testnet Beta",
        kind = ChainKind.EVM_COSMOS,
        symbol = "CRYPTOS",
        isTestnet = true,
        evmChainId = 77_777_777L,
        evmRpc = "https://rpc-testnet-beta-evm.cryptos.com",
        restApi = "https://testnet-beta-rest-api.cryptos.com",
        cosmosRpc = "https://rpc-testnet-beta.cryptos.com",
        bech32Prefix = "cryptos",
        denom = "ucryptos"
    )

    /** Hermes Testnet — Cosmos EVM. */
    val hermesTestnet = ChainNetwork(
        id = "cryptos-testnet-hermes",
        name = "Hermes Testnet",
        kind = ChainKind.EVM_COSMOS,
        symbol = "CRYPTOS",
        isTestnet = true,
        evmChainId = 77_777_775L,
        evmRpc = "https://rpc-testnet-hermes-evm.cryptos.com",
        restApi = "https://rest-api-testnet-hermes.cryptos.com",
        cosmosRpc = "https://rpc-testnet-hermes.cryptos.com",
        bech32Prefix = "cryptos",
        denom = "ucryptos"
    )

    /** Solana Mainnet. */
    val solanaMainnet = ChainNetwork(
        id = "solana-mainnet",
        name = "Solana Mainnet",
        kind = ChainKind.SOLANA,
        symbol = "SOL",
        isTestnet = false,
        solanaRpc = "https://api.mainnet-beta.solana.com"
    )

    /** Solana Devnet. */
    val solanaDevnet = ChainNetwork(
        id = "solana-devnet",
        name = "Solana Devnet",
        kind = ChainKind.SOLANA,
        symbol = "SOL",
        isTestnet = true,
        solanaRpc = "https://api.devnet.solana.com"
    )

    /**
     * byId uses firstOrNull, so a duplicated id would resolve to whichever entry comes earlier
     * here; the five ids listed are all distinct, so each matches exactly one entry.
     */
    val all: List<ChainNetwork> =
        listOf(cryptosTestnetBeta, cryptosMainnet, hermesTestnet, solanaMainnet, solanaDevnet)

    /**
     * Pointing this at another entry changes what byId returns for any missing or unrecognised id,
     * not just what is chosen first.
     */
    val default: ChainNetwork = cryptosTestnetBeta

    /**
     * For example, byId(null) and byId("unknown") both return cryptosTestnetBeta, because no
     * entry's non-null id equals them, while byId("solana-devnet") returns solanaDevnet.
     */
    fun byId(id: String?): ChainNetwork = all.firstOrNull { it.id == id } ?: default
}
