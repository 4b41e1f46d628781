package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

/** The message the wallet signs to sign in. */
@Serializable
data class NonceResponse(val message: String)
