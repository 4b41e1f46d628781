/*
 * Draws the Shield and Unshield button row as a lazy-list item. Each button's enabled state is
 * taken from the shared UI state during composition, and Shield forwards its click to the supplied
 * onShield callback.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.HermesPurple40

internal class ShieldActionsItem(
    private val onShield: () -> Unit,
    private val state: State<ShieldedWalletUiState>,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * Reading state.value inside invoke means this item recomposes when the UI state changes.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        // Both buttons take weight 1f, so they split the width equally after the 12 dp gap.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Shield is enabled whenever a prover is configured, even when there are no notes yet.
            Button(
                onClick = onShield,
                modifier =
                    Modifier
                        .weight(1f)
                        .height(50.dp),
                enabled = state.value.proverConfigured,
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = HermesPurple40,
                    ),
            ) { Text("Shield") }
            // The Unshield button in this row has no action of its own.
            val onUnshieldClick = remember { {} }
            // Unshield also needs at least one note, so a configured prover with an empty notes
            // list still leaves it disabled.
            OutlinedButton(
                onClick = onUnshieldClick,
                modifier =
                    Modifier
                        .weight(1f)
                        .height(50.dp),
                enabled =
                    state.value.proverConfigured &&
                        state.value.notes.isNotEmpty(),
            ) { Text("Unshield") }
        }
    }
}
