/*
 * Serializable message whose type string tags an untyped JSON object payload.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class AminoMsg(
    val type: String,
    val value: JsonObject
)
