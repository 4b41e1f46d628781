/*
 * Module-internal serializable pair holding a circuit name and its witness string.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ProveRequest(
    val circuit: String,
    val witness: String
)
