/*
 * Renders a "Vote Against" label in hermesRed with labelMedium style, for use inside a Row.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.hermesRed

/** Externalized Composable lambda. */
internal object VoteAgainstText {

/**
 * The RowScope receiver means this can only be called from Row content.
 */
@Composable
operator fun RowScope.invoke() { Text("Vote Against", color = hermesRed, style = MaterialTheme.typography.labelMedium) }}
