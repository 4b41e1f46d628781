/*
 * Puts the app's theme and HermesNavGraph into MainActivity with its own nav controller. It
 * navigates to one community's route, then clicks through the Governance, Treasury, Members and
 * Stats tabs, checking text that each tab draws.
 */
package com.ralvalor.ui.screens.community

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.MainActivity
import com.ralvalor.ui.navigation.HermesNavGraph
import com.ralvalor.ui.navigation.Screen
import com.ralvalor.ui.theme.RalvaLorTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The dashboard's tabs, entered at its route in the app's nav graph (a channel's detail screen links to it). */
@RunWith(AndroidJUnit4::class)
class CommunityDashboardTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachTabShowsItsContent() {
        lateinit var nav: NavHostController
        compose.activity.setContent { RalvaLorTheme { nav = rememberNavController(); HermesNavGraph(nav) } }
        // runOnIdle waits until the first composition has run, and that composition is what
        // assigns nav; navigating before then would read the lateinit before it is set.
        compose.runOnIdle { nav.navigate(Screen.Community.createRoute("ralva-dao")) }
        compose.onNodeWithText("ralva-dao").assertExists()
        // Governance: only active proposals with votes show the days left and the grouped count.
        compose.onNodeWithText("Increase liquidity mining rewards by 15%").assertExists()
        compose.onNodeWithText("3d remaining · 3,340 votes cast").assertExists()
        compose.onNodeWithText("Treasury").performClick()
        // onNodeWithText matches the whole text by default, so these amounts must equal the
        // rendered labels exactly, dollar sign and thousands separators included.
        compose.onNodeWithText("$2,715,000").assertExists()
        compose.onNodeWithText("800,000").assertExists()
        compose.onNodeWithText("Members").performClick()
        compose.onNodeWithText("whale.eth").assertExists()
        compose.onNodeWithText("Stats").performClick()
        compose.onNodeWithText("Token Metrics").assertExists()
        compose.onNodeWithText("Proposals Passed").assertExists()
    }
}
