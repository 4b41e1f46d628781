package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

/** Body of POST /cosmos/tx/v1beta1/txs for a legacy amino transaction. */
@Serializable
internal data class AminoBroadcastRequest(
    val tx: AminoTx,
    val mode: String,
)
