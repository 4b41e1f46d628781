/*
 * Draws a back-arrow icon button that calls the supplied onNavigateBack when it is tapped. The
 * class holds no state.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class SettingsBackButton(private val onNavigateBack: () -> Unit) {
    @Composable
    fun Content() {
        IconButton(onClick = onNavigateBack) {
            // The auto-mirrored arrow is flipped to point right in right-to-left layouts.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
