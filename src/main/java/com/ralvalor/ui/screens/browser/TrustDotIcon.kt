/*
 * Draws the supplied vector icon at 20 dp, tinted with the supplied color, so callers pick both
 * the symbol and the colour.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Small tinted icon showing the trust level.
 */
private class TrustDotIcon(
    private val dotIcon: ImageVector,
    private val dotColor: Color
) {
    @Composable
    fun Content() {
        // The content description stays "Trust" whatever icon or colour is passed in.
        Icon(
            dotIcon,
            contentDescription = "Trust",
            modifier = Modifier.size(20.dp),
            tint = dotColor
        )
    }
}
