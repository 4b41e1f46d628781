package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

/** A list of shielded payloads together with the latest block height. */
@Serializable
data class ShieldedPayloadsResponse(
    val payloads: List<ShieldedPayload> = emptyList(),
    val latest_block: Long = 0L,
)
