/*
 * Draws a full-width card 160.dp tall with a diagonal dark gradient, and centres a small tinted
 * badge above the balance. It reads isLoading and balanceDisplay from the shared wallet state
 * during composition. As a result, the card switches between a spinner and the amount whenever
 * that state changes.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.Dark600
import com.ralvalor.ui.theme.Dark700
import com.ralvalor.ui.theme.Kin
import com.ralvalor.ui.theme.TextPrimary

/** Lazy list item showing the shielded balance, or a spinner while it loads. */
internal class BalanceItem(
    private val state: State<ShieldedWalletUiState>
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // Brush.linearGradient without explicit offsets runs from the top-left to the bottom-right
        // corner of the box, from Dark700 to Dark600. It is drawn inside a shape with 20.dp
        // rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .background(
                    brush = Brush.linearGradient(listOf(Dark700, Dark600)),
                    shape = RoundedCornerShape(20.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The badge uses the Kin colour at 15% alpha as a faint tint behind its content.
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = Kin.copy(alpha = 0.15f),
                    modifier = Modifier,
                    content = `ComposableSingletons$ShieldedWalletScreenKt`.lambda_5
                )
                Spacer(modifier = Modifier.height(10.dp))
                // While isLoading is true, the balance text is not composed at all, so a stale
                // balanceDisplay never appears beside the spinner.
                if ((state.value).isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Kin,
                        strokeWidth = 2.dp
                    )
                } else {
                    // balanceDisplay is shown as given, with no formatting applied here. For
                    // example, a value of "12.5" renders as "12.5 CRYPTOS" in 28.sp bold
                    // monospace.
                    Text(
                        text = "${(state.value).balanceDisplay} CRYPTOS",
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        color = TextPrimary,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
        }
    }
}
