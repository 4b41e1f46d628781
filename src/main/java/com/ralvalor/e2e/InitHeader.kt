package com.ralvalor.e2e

import kotlinx.serialization.Serializable

// Session init header: identity key, ephemeral key and one-time prekey id.
@Serializable
internal data class InitHeader(
    val ik: String,
    val ek: String,
    val opkId: Int,
)
