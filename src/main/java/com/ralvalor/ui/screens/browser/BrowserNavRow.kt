/*
 * Draws one evenly spaced row of browser controls for the given tab: back, forward, new tab, a tab
 * switcher with a count badge, and a trusted-sites button. Back and forward do not navigate here;
 * they only increment the shared MutableIntState counters passed in, so each press changes a value
 * that code holding the same state can react to. New tab calls viewModel.newTab directly, while
 * the badge reads uiState on each recomposition.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Tab
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Verified
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun BrowserNavRow(
    tab: BrowserTab,
    viewModel: BrowserViewModel,
    backSignal: MutableIntState,
    forwardSignal: MutableIntState,
    uiState: State<BrowserUiState>,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = { backSignal.intValue += 1 },
            enabled = tab.canGoBack,
        ) {
            // The tint repeats the enabled check, so a disabled button is drawn dark gray instead
            // of white.
            Icon(
                Icons.Outlined.ChevronLeft,
                "Back",
                tint = if (tab.canGoBack) Color.White else Color.DarkGray,
            )
        }
        IconButton(
            onClick = { forwardSignal.intValue += 1 },
            enabled = tab.canGoForward,
        ) {
            Icon(
                Icons.Outlined.ChevronRight,
                "Forward",
                tint = if (tab.canGoForward) Color.White else Color.DarkGray,
            )
        }
        IconButton(onClick = viewModel::newTab) {
            Icon(Icons.Default.Add, "New Tab")
        }
        Box {
            // No action wired to the tab switcher
            IconButton(onClick = { }) {
                Icon(Icons.Default.Tab, "Tabs")
            }
            // The badge appears only with more than one tab; with three tabs it reads "3", and
            // with one tab nothing is drawn.
            if (uiState.value.tabs.size > 1) {
                Badge(
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    Text(
                        text = uiState.value.tabs.size.toString(),
                    )
                }
            }
        }
        // Trusted sites management; no action wired
        IconButton(onClick = { }) {
            Icon(Icons.Outlined.Verified, "Trusted Sites")
        }
    }
}
