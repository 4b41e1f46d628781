/*
 * Builds one lazy list entry: a rounded dark card holding a vote icon beside two lines of text.
 * Both lines come only from idx, so idx 0 reads "Vote cast on Proposal #1" and "1h ago", and idx 2
 * reads "Proposal #3" and "3h ago".
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HowToVote
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary

@Composable
private fun LazyItemScope.VoteCastItem(idx: Int) {
    // Surface clips its content to the 12dp rounded corners and paints the dark700 background
    // behind the row.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = dark700
    ) {
        // The 12dp padding sits inside the full-width Row, so it insets the icon and text from the
        // card edge.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Filled.HowToVote,
                null,
                tint = hermesPurple80,
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the text column all the width left after the 18dp icon and the 10dp
            // spacer.
            Column(Modifier.weight(1f)) {
                Text(
                    "Vote cast on Proposal #${idx + 1}",
                    style = MaterialTheme.typography.bodySmall,
                    color = textPrimary
                )
                // Adding 1 to idx keeps the hours one-based, so the first item never reads "0h
                // ago".
                Text(
                    "${idx + 1}h ago",
                    style = MaterialTheme.typography.labelSmall,
                    color = textTertiary
                )
            }
        }
    }
}
