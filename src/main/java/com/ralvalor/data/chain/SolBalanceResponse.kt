package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

/** Minimal Solana `getBalance` envelope: `{ "result": { "value": lamports } }`. */
@Serializable
internal data class SolBalanceResponse(val result: SolValue? = null)
