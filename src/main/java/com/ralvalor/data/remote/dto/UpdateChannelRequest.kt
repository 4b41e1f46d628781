package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateChannelRequest(
    val name: String,
    val description: String? = null,
    @SerialName("is_private") val isPrivate: Boolean = false,
)
