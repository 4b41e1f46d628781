package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class NonceRequest(val address: String)
