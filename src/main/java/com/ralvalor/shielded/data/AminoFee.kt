/*
 * Serializable fee holding a list of denominated amounts plus a gas string.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
data class AminoFee(
    val amount: List<AminoFeeAmount>,
    val gas: String
)
