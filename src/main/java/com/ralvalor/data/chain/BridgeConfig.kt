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

/** Convert a decimal CRYPTOS string into integer wei with no floating point (exact for 18 decimals).
 *  e.g. decimalToWei("0.0095") -> "9500000000000000". Truncates digits beyond [decimals]. */
fun decimalToWei(amount: String, decimals: Int = 18): String {
    val s = amount.trim()
    // Rejects signs, exponents, commas and a second dot. A lone "." passes and yields "0".
    require(s.isNotEmpty() && s.all { it.isDigit() || it == '.' } && s.count { it == '.' } <= 1) { "Invalid amount" }
    val parts = s.split(".")
    val whole = parts[0].ifEmpty { "0" }
    // With decimals 2, "1.5" gives "50" and "1.239" gives "23".
    val frac = (parts.getOrNull(1) ?: "").take(decimals).padEnd(decimals, '0')
    // Leading zeros are stripped, so "0.000" and "000" both return "0".
    return (whole + frac).trimStart('0').ifEmpty { "0" }
}
