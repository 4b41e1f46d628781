package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

/** Wire DTO for a transaction broadcast response. */

@Serializable
internal data class TxBroadcastResponse(val tx_response: TxResponse? = null)
