/*
 * Wraps a back-navigation icon button in a callable object whose composable invoke draws it.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** Navigation icon of the channel top bar. */
internal class BackButtonContent(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Each click calls onBack directly, with no wrapping lambda.
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
