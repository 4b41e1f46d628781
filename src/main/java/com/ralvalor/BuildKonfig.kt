package com.ralvalor

/**
 * Build-time configuration. DO NOT embed real secrets here.
 */
object BuildKonfig {

    /**
     * Every endpoint here is fixed at build time; changing one needs a rebuild.
     */
    const val BASE_URL = "https://swap.chain.example/mobile/v1/"
    const val WS_URL = "wss://swap.chain.example/mobile"

    const val CRYPTOS_EVM_RPC = "https://rpc-testnet-beta-evm.chain.example"
    const val CRYPTOS_COSMOS_RPC = "https://rpc-testnet-beta.chain.example"
    const val CRYPTOS_REST = "https://testnet-beta-rest-api.chain.example"
    const val CRYPTOS_DENOM = "uchain"
    /**
     * The EVM chain id has to agree with the network behind the EVM RPC endpoint, or signed
     * transactions will target the wrong chain.
     */
    const val CRYPTOS_CHAIN_ID = 77777777L
    const val SOLANA_RPC = "https://api.mainnet-beta.solana.com"
    /**
     * The all-zero registry address and placeholder project id are kept as they stand; nothing
     * here checks them at runtime.
     */
    const val HERMES_REGISTRY = "0x0000000000000000000000000000000000000000"
    const val WC_PROJECT_ID = "YOUR_WALLETCONNECT_PROJECT_ID"
}
