/*
 * Renders a proposal's status as small padded text in the caller's colour. The text is status.name
 * shown as-is, with no mapping or localisation, so it changes whenever that name changes.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ProposalStatusLabel(proposal: Proposal, statusColor: Color) {
    Text(
        text = proposal.status.name,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = statusColor,
        style = MaterialTheme.typography.labelSmall
    )
}
