package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AIQueryResponse(
    val answer: String,
    val sources: List<AISourceDto> = emptyList(),
)
