/*
 * Fills a badge row with the size of the tabs list, read from state.value inside invoke. As a
 * result, the number recomposes whenever that list in BrowserUiState grows or shrinks. The 9 sp
 * text size keeps the digits small enough for a badge.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function3

private class TabCountBadgeContent(
    private val state: State<BrowserUiState>,
) : Function3<RowScope, Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        `$this$Badge`: RowScope,
        `$composer`: Composer?,
        `$changed`: Int,
    ) {
        Text(
            text = state.value.tabs.size.toString(),
            fontSize = 9.sp,
        )
    }
}
