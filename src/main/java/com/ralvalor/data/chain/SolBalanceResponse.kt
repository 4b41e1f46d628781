package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

/** Minimal Solana `getBalance` envelope: `{ "result": { "value": lamports } }`. */
@Serializable
private data class SolBalanceResponse(val result: SolValue? = null)
