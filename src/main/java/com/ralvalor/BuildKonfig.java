package com.ralvalor;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Build-time configuration. DO NOT embed real secrets here.
 */
@StabilityInferred(parameters = 1)
public final class BuildKonfig {

    public static final int $stable = 0;

    public static final BuildKonfig INSTANCE = new BuildKonfig();

    /**
     * Every endpoint here is fixed at build time; changing one needs a rebuild.
     */
    private static final String BASE_URL = "https://swap.chain.example/mobile/v1/";
    private static final String WS_URL = "wss://swap.chain.example/mobile";

    private static final String CRYPTOS_EVM_RPC = "https://rpc-testnet-beta-evm.chain.example";
    private static final String CRYPTOS_COSMOS_RPC = "https://rpc-testnet-beta.chain.example";
    private static final String CRYPTOS_REST = "https://testnet-beta-rest-api.chain.example";
    private static final String CRYPTOS_DENOM = "uchain";
    /**
     * The EVM chain id has to agree with the network behind the EVM RPC endpoint, or signed
     * transactions will target the wrong chain.
     */
    private static final long CRYPTOS_CHAIN_ID = 77777777L;
    private static final String SOLANA_RPC = "https://api.mainnet-beta.solana.com";
    /**
     * The all-zero registry address and placeholder project id are kept as they stand; nothing
     * here checks them at runtime.
     */
    private static final String HERMES_REGISTRY = "0x0000000000000000000000000000000000000000";
    private static final String WC_PROJECT_ID = "YOUR_WALLETCONNECT_PROJECT_ID";

    private BuildKonfig() {
    }

    public final String getBASE_URL() {
        return BASE_URL;
    }

    public final long getCRYPTOS_CHAIN_ID() {
        return CRYPTOS_CHAIN_ID;
    }

    public final String getCRYPTOS_COSMOS_RPC() {
        return CRYPTOS_COSMOS_RPC;
    }

    public final String getCRYPTOS_DENOM() {
        return CRYPTOS_DENOM;
    }

    public final String getCRYPTOS_EVM_RPC() {
        return CRYPTOS_EVM_RPC;
    }

    public final String getCRYPTOS_REST() {
        return CRYPTOS_REST;
    }

    public final String getHERMES_REGISTRY() {
        return HERMES_REGISTRY;
    }

    public final String getSOLANA_RPC() {
        return SOLANA_RPC;
    }

    public final String getWC_PROJECT_ID() {
        return WC_PROJECT_ID;
    }

    public final String getWS_URL() {
        return WS_URL;
    }
}
