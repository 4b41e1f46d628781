package com.ralvalor.e2e

import kotlinx.serialization.Serializable

/** Serializable envelope that distributes a Sender Key. */
@Serializable
internal data class SkdmEnvelope(
    val t: String = "skdm",
    val g: String,
    val ck: String,
    val it: Int,
    val sig: String,
)
