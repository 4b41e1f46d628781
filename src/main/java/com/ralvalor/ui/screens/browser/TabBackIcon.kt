/*
 * Draws a tab's back arrow as a composable function object, tinting it textPrimary when
 * tab.canGoBack is true and textTertiary otherwise. It has no click handler, so whatever hosts it
 * must supply the action.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary
import kotlin.jvm.functions.Function2

private class TabBackIcon(
    private val tab: BrowserTab,
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        `$composer`: Composer?,
        `$changed`: Int,
    ) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
            tint = if (tab.canGoBack) textPrimary else textTertiary,
        )
    }
}
