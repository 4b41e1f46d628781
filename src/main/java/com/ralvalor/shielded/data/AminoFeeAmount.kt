/*
 * Serializable amount pairing a denomination with a quantity, both kept as strings.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
data class AminoFeeAmount(
    val denom: String,
    val amount: String
)
