/*
 * Decodes a reply with an optional string result and error; absent fields become null.
 */
package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

@Serializable
internal data class JsonRpcSendResponse(
    val result: String? = null,
    val error: RpcError? = null,
)
