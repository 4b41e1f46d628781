package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

/** The `error` envelope of a JSON-RPC response. */
@Serializable
internal data class RpcError(val code: Int = 0, val message: String = "transaction failed")
