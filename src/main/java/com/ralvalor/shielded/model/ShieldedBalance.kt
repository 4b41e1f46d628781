/*
 * Pairs a base-unit shielded total with its note count.
 */
package com.ralvalor.shielded.model

data class ShieldedBalance(val totalValue: Long, val noteCount: Int) {
    /**
     * Floating-point division by one million, so 2500000 becomes 2.5.
     */
    val displayAmount get() = totalValue / 1_000_000.0
}
