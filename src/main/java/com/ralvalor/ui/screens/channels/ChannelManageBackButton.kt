/*
 * Draws a back-arrow icon button that calls the supplied onBack when tapped and holds no state of
 * its own.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.hermesAmber

@Composable
internal fun ChannelManageBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // The auto-mirrored arrow flips in right-to-left layouts, and the content description
        // gives screen readers a label.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = hermesAmber,
        )
    }
}
