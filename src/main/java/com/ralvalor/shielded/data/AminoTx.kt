/*
 * Serializable transaction holding messages, a fee, signatures and a memo that defaults to empty.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
internal data class AminoTx(
    val msg: List<AminoMsg>,
    val fee: AminoFee,
    val signatures: List<AminoSignature>,
    val memo: String = "",
)
