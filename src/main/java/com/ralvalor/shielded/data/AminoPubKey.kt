/*
 * Serializable public key held as a type string and a string value.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
data class AminoPubKey(
    val type: String,
    val value: String
)
