/*
 * Holds one proposal's title, status, for and against vote tallies, days left and description.
 */
package com.ralvalor.ui.screens.community

internal data class Proposal(
    val id: String,
    val title: String,
    val status: ProposalStatus,
    val votesFor: Int,
    val votesAgainst: Int,
    val daysLeft: Int,
    val description: String
)
