/*
 * Renders a row of two statistic cards for voter turnout and active members, whose values are
 * literal, already formatted strings.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HowToVote
import androidx.compose.material.icons.filled.People
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralvalor.ui.theme.HermesAmber
import com.ralvalor.ui.theme.HermesPurple80

@Composable
fun LazyItemScope.TurnoutAndMembersStatsRow() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment     = Alignment.Top
    ) {
        // Arguments go in the order label, value, icon, color, modifier, and equal weights give
        // each card half the width left after the 12 dp spacing.
        StatCard(
            "Voter Turnout", "68%", Icons.Filled.HowToVote, HermesAmber,
            Modifier.weight(1f)
        )
        StatCard(
            "Active Members", "4,280", Icons.Filled.People, HermesPurple80,
            Modifier.weight(1f)
        )
    }
}
