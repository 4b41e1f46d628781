package com.ralvalor.data.chain

/** Hermes→EVM bridge configuration. */
object BridgeConfig {
    const val VAULT = "0x4cfF93bcDA89cd57A0Aaf64d259e7aEac0D89218"
    /** Per-transaction bridge limit, in whole CRYPTOS. */
    const val PER_TX_LIMIT_CRYPTOS = 100000.0

    /**
     * A chain is never offered as its own destination, because destinationsFrom drops entries
     * whose destChainId matches the source.
     */
    data class BridgeDest(val label: String, val destChainId: Long)

    /** Known EVM destination chains (label ⇔ dest chain id). */
    private val evmDestinations = listOf(
        BridgeDest("Cryptos Mainnet", 77777778),
        BridgeDest("Cryptos Testnet Beta", 77777777),
        BridgeDest("Hermes Testnet", 77777775),
        BridgeDest("Cryptos Gamma", 77777776),
    )

    /** All destinations except `sourceChainId`. */
    fun destinationsFrom(sourceChainId: Long): List<BridgeDest> =
        evmDestinations.filter { it.destChainId != sourceChainId }
}
