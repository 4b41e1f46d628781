/*
 * Renders one Tab per label and shares a single MutableState index with whoever passes it in.
 * Clicking tab i writes i into that state. Reading the state during composition marks the matching
 * tab as selected and colours its label.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralvalor.ui.theme.HermesPurple80
import com.ralvalor.ui.theme.TextTertiary

/** One tab per label; the selected tab's label is highlighted. */
internal class TabsContent(
    private val tabs: List<String>,
    private val selectedTab: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // For each index, remember(idx) keeps one click lambda across recompositions. Both the
        // selected flag and the text colour compare against the same state value, so they always
        // agree.
        tabs.forEachIndexed { idx, label ->
            val onClick = remember(idx) { { selectedTab.value = idx } }
            Tab(
                selected = selectedTab.value == idx,
                onClick = onClick,
                text = {
                    Text(
                        label,
                        color = if (selectedTab.value == idx) HermesPurple80 else TextTertiary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                },
            )
        }
    }
}
