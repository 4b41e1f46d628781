package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Refresh ────────────────────────────────────────────────────────────

@Serializable
data class RefreshRequest(
    @SerialName("refresh_token") val refreshToken: String
)
