/*
 * Decodes a balances list from JSON; a missing field yields an empty list.
 */
package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

@Serializable
internal data class BankBalancesResponse(
    val balances: List<Coin> = emptyList(),
)
