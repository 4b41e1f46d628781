package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A question, optionally scoped to a channel and a time window such as "30d". */
@Serializable
data class AIQueryRequest(
    val query: String,
    @SerialName("channel_id") val channelId: String? = null,
    val window: String,
)
