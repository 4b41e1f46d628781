@file:JvmName("BridgeConfigKt")

package com.ralvalor.data.chain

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
