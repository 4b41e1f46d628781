/*
 * Draws a full-width banner as a lazy list item: a rounded gradient box holding three stacked text
 * lines (label, bold headline value, runway caption) separated by 4dp gaps.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesOrange

/** Externalized Composable lambda. */
internal object TreasuryValueBanner {

@Composable
operator fun LazyItemScope.invoke() {
            // Modifier order matters here: clip comes before background, so the gradient is cut to
            // the 20dp corners, and padding comes last, so it insets the text without shrinking
            // the painted area. With no start or end given, the gradient runs from the top-left
            // corner to the bottom-right.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Brush.linearGradient(colors = listOf(hermesAmber.copy(alpha = 0.7f), hermesOrange.copy(alpha = 0.6f))))
                    .padding(20.dp),
            ) { Column {
                // The label is drawn at 0.8 alpha and the runway caption at 0.75, both dimmer than
                // the full-white value.
                Text("Treasury Value", color = Color.White.copy(0.8f), style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(4.dp))
                // The value and runway figures are fixed literals, not computed from data.
                Text("$2,715,000", color = Color.White, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                Text("Runway: ~18 months at current burn", color = Color.White.copy(0.75f), style = MaterialTheme.typography.bodySmall)
            } }
}}
