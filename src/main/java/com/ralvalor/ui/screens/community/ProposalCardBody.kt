/*
 * Draws the body of one proposal card from a `Proposal` plus values the caller has already worked
 * out. The layout runs top to bottom: a status chip with an optional days-left countdown, the
 * title, a vote tally with a split bar, and a pair of vote buttons. The caller passes
 * `totalVotes`, `forRatio` and `statusColor` in rather than having them derived here, so they must
 * agree with each other. The function keeps no state of its own, and each section appears or
 * disappears only through the `if` checks on the proposal and on the vote count.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary

/**
 * `forRatio` does two jobs: it becomes both percentage labels and the width fraction of the green
 * bar. It should therefore be between 0 and 1 so the labels and the bar stay consistent.
 */
@Composable
private fun ProposalCardBody(proposal: Proposal, totalVotes: Int, statusColor: Color, forRatio: Float) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // The chip prints the enum constant's name exactly as declared, on a 15% alpha tint of
            // that same status color.
            Surface(shape = RoundedCornerShape(6.dp), color = statusColor.copy(alpha = 0.15f)) {
                Text(
                    text = proposal.status.name,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                    color = statusColor,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // This weighted spacer takes up all the free width, which pushes the countdown to the
            // row's right edge.
            Spacer(Modifier.weight(1f))
            // When `daysLeft` is zero or negative, the icon and text are both left out, and only
            // the chip remains in the row.
            if (proposal.daysLeft > 0) {
                Icon(
                    imageVector = Icons.Filled.Schedule,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = textTertiary,
                )
                Spacer(Modifier.width(3.dp))
                // For example, a `daysLeft` of 3 renders as "3d left".
                Text(
                    text = "${proposal.daysLeft}d left",
                    color = textTertiary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }

        Spacer(Modifier.height(8.dp))
        Text(
            text = proposal.title,
            color = textPrimary,
            style = MaterialTheme.typography.titleSmall,
        )

        Spacer(Modifier.height(12.dp))
        // With no votes, the whole tally section is skipped, so no percentages or bar are shown
        // for a 0/0 split.
        if (totalVotes > 0) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Both labels truncate with `toInt`, so they can add up to less than 100. For
                // example, a `forRatio` of 0.625 shows "For 62%" and "Against 37%".
                Text("For ${(forRatio * 100).toInt()}%", color = hermesGreen, style = MaterialTheme.typography.labelSmall)
                Spacer(Modifier.weight(1f))
                Text("Against ${((1 - forRatio) * 100).toInt()}%", color = hermesRed, style = MaterialTheme.typography.labelSmall)
            }
            Spacer(Modifier.height(4.dp))
            // The track is hermesRed at 30% alpha, and the green fill is drawn on top of it. The
            // red still visible past the fill stands for the against share.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .background(hermesRed.copy(alpha = 0.3f), RoundedCornerShape(3.dp)),
            ) {
                // The fill width is `forRatio` of the track's width. A ratio of 0.625 covers 62.5%
                // of the bar, and 0 leaves it fully red.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(forRatio)
                        .background(hermesGreen, RoundedCornerShape(3.dp)),
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = "${formatNumber(totalVotes)} total votes",
                color = textTertiary,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // The spacer sits inside this check so that non-active cards end after the tally with no
        // extra gap.
        if (proposal.status == ProposalStatus.ACTIVE) {
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Both buttons have weight 1f, so they split the row's width evenly after the 8dp
                // gap. Zero content padding lets each label fit inside the 36dp height.
                Button(
                    onClick = {},
                    modifier = Modifier.weight(1f).height(36.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = hermesGreen.copy(alpha = 0.8f)),
                    contentPadding = PaddingValues(0.dp),
                ) { Text("Vote For", style = MaterialTheme.typography.labelSmall) }
                OutlinedButton(
                    onClick = {},
                    modifier = Modifier.weight(1f).height(36.dp),
                    shape = RoundedCornerShape(10.dp),
                    border = BorderStroke(1.dp, hermesRed.copy(alpha = 0.6f)),
                    contentPadding = PaddingValues(0.dp),
                ) { Text("Vote Against", style = MaterialTheme.typography.labelSmall) }
            }
        }
    }
}
