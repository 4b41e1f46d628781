/*
 * A back-arrow icon tinted textPrimary, with Back as its content description for screen readers.
 */
package com.ralvalor.ui.screens.treasury

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.textPrimary

internal val TreasuryBackIcon = @Composable {
    Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = textPrimary)
}
