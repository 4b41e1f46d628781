package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

/**
 * Transaction response: hash, result code, raw log and block height.
 */
@Serializable
data class TxResponse(
    val txhash: String = "",
    val code: Int = 0,
    val raw_log: String = "",
    val height: String = "0",
)
