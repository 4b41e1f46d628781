/*
 * Draws a tab's forward arrow as a composable function object, tinting it textPrimary when
 * tab.canGoForward is true and textTertiary otherwise, so a disabled look shows when there is no
 * forward history. It has no click handler of its own.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary
import kotlin.jvm.functions.Function2

private class TabForwardIcon(
    private val tab: BrowserTab,
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        `$composer`: Composer?,
        `$changed`: Int,
    ) {
        Icon(
            imageVector = Icons.Default.ArrowForward,
            contentDescription = "Forward",
            tint = if (tab.canGoForward) textPrimary else textTertiary,
        )
    }
}
