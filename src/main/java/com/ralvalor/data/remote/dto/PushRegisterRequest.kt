package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Push registration body: the endpoint to register and the client
 * platform, which defaults to "android".
 */
@Serializable
data class PushRegisterRequest(
    val endpoint: String,
    val platform: String = "android",
)
