/*
 * Lays out two statistic cards side by side for total and passed proposals, each with a fixed text
 * value, icon and theme color.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Ballot
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralvalor.ui.theme.HermesBlue80
import com.ralvalor.ui.theme.HermesGreen

@Composable
fun LazyItemScope.TotalAndPassedStatsRow() {
    // Each card takes weight 1f, so the width left after the 12 dp gap splits evenly, and Top
    // alignment lines up cards of unequal height.
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment     = Alignment.Top
    ) {
        StatCard(
            "Total Proposals", "24", Icons.Filled.Ballot, HermesBlue80,
            Modifier.weight(1f)
        )
        StatCard(
            "Passed", "18", Icons.Filled.CheckCircle, HermesGreen,
            Modifier.weight(1f)
        )
    }
}
