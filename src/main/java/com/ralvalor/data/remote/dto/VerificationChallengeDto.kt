package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The message the claimed owner signs to complete the verification. */
@Serializable
data class VerificationChallengeDto(
    @SerialName("challenge_id") val challengeId: String,
    @SerialName("message_to_sign") val messageToSign: String,
)
