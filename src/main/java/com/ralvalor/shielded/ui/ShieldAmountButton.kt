/*
 * Shows a MAX text button that replaces the amount field's text with the EVM balance as formatted
 * by fmtAmount.
 */
package com.ralvalor.shielded.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// ── MAX button ────────────────────────────────────────────────────────────────
@Composable
internal fun ShieldAmountButton(evmBalance: Double, amount: MutableState<String>) {
    TextButton(onClick = { amount.value = fmtAmount(evmBalance) }) {
        Text("MAX", style = MaterialTheme.typography.labelSmall)
    }
}
