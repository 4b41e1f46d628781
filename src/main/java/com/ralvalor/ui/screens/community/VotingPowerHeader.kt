/*
 * Renders the voting-power summary card: a rounded box with a purple-to-blue gradient holding a
 * white ballot icon beside three stacked text lines. Every value is a fixed string, so the
 * composable takes no parameters and reads no state.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesBlue40
import com.ralvalor.ui.theme.hermesPurple40

@Composable
fun LazyItemScope.VotingPowerHeader() {
    // Modifier order matters here. Clip comes before background so the gradient is cut to the 18
    // dp rounded corners, and padding comes last so the 18 dp inset moves the content inward
    // without shrinking the painted area. The gradient has no start or end given, so it runs from
    // the top-left to the bottom-right corner. Both colours are partly transparent (alpha 0.85 and
    // 0.80), so whatever lies behind the card shows through slightly.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        hermesPurple40.copy(alpha = 0.85f),
                        hermesBlue40.copy(alpha = 0.80f),
                    )
                )
            )
            .padding(18.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Filled.HowToVote,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color.White,
            )
            Spacer(Modifier.width(16.dp))
            Column(horizontalAlignment = Alignment.Start) {
                // The three lines use alpha 0.8, 1.0 and 0.7, so the bold token count stands out
                // between the label above and the ranking below.
                Text(
                    "Your Voting Power",
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.White.copy(alpha = 0.8f),
                )
                Text(
                    "4,250 tokens",
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                )
                Text(
                    "Top 12% of token holders",
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.White.copy(alpha = 0.7f),
                )
            }
        }
    }
}
