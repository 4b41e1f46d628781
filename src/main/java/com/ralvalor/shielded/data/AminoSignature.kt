/*
 * Serializable pairing of an Amino public key with its signature string.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
internal data class AminoSignature(
    val pub_key: AminoPubKey,
    val signature: String,
)
