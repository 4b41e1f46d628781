/*
 * Holds one governance proposal's title, status, vote percentages, end date and voter count.
 */
package com.ralvalor.ui.screens.governance

data class ProposalItem(
    val id: String,
    val title: String,
    val status: String,
    val yesPercent: Float,
    val noPercent: Float,
    val endDate: String,
    val totalVoters: Int
)
