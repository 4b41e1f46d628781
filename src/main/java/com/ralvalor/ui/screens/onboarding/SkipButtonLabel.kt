/*
 * Draws the "Skip" text in the theme's labelLarge style, colored with textSecondary. It needs a
 * RowScope receiver, such as a Row's or Button's content lambda.
 */
package com.ralvalor.ui.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.ralvalor.ui.theme.textSecondary

@Composable
internal fun RowScope.SkipButtonLabel() {
    Text(
        text = "Skip",
        style = MaterialTheme.typography.labelLarge,
        color = textSecondary
    )
}
