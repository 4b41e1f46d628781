/*
 * Emits a white "Vote For" label in labelMedium style; the RowScope receiver limits callers to
 * Row-style content such as a button's.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.VoteForText() {
    Text("Vote For", style = MaterialTheme.typography.labelMedium, color = Color.White)
}
