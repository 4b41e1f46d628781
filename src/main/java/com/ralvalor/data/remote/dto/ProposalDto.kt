package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire shape for a governance proposal.
 *
 * The first five fields are required on the wire; vote counts and
 * timestamps default to 0 when absent.
 */
@Serializable
data class ProposalDto(
    val id: String,
    val title: String,
    val description: String,
    @SerialName("proposer_id") val proposerId: String,
    val status: String,
    @SerialName("yes_votes") val yesVotes: Long = 0L,
    @SerialName("no_votes") val noVotes: Long = 0L,
    @SerialName("abstain_votes") val abstainVotes: Long = 0L,
    @SerialName("start_at") val startAt: Long = 0L,
    @SerialName("end_at") val endAt: Long = 0L,
    @SerialName("created_at") val createdAt: Long = 0L,
)
