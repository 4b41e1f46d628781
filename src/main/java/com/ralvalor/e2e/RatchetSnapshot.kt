package com.ralvalor.e2e

import kotlinx.serialization.Serializable

/** Persisted [DoubleRatchet] state; keys are hex, skipped maps "ratchetPubHex:counter" to a key. */
@Serializable
data class RatchetSnapshot(
    val dhsPriv: String,
    val dhsPub: String,
    val dhrPub: String?,
    val rootKey: String,
    val sendChainKey: String?,
    val recvChainKey: String?,
    val sendCount: Int,
    val recvCount: Int,
    val prevSendCount: Int,
    val skipped: Map<String, String>,
)
