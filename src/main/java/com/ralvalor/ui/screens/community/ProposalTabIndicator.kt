package com.ralvalor.ui.screens.community

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesPurple80

/**
 * Draws a 2dp underline in hermesPurple80 using the Material 3 secondary indicator style for the
 * proposal tab row, under the selected tab.
 */
@Composable
private fun ProposalTabIndicator(tabPositions: List<TabPosition>, selectedTabIndex: Int) {
    TabRowDefaults.SecondaryIndicator(
        Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
        height = 2.dp,
        color = hermesPurple80
    )
}
