/*
 * Decodes a reply carrying only an optional string result, which is null when absent.
 */
package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

@Serializable
internal data class JsonRpcStringResult(
    val result: String? = null,
)
