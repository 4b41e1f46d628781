/*
 * Checks first-run navigation from a newly launched MainActivity. Each test advances the test
 * clock 2000 ms to leave the splash, then finds nodes by their exact visible text, so a changed
 * string fails the test.
 */
package com.ralvalor

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun newInstallGoesFromSplashThroughOnboardingToLogin() {
        compose.mainClock.advanceTimeBy(2000)
        compose.onNodeWithText("One wallet, many chains").assertExists()
        // Three Next taps step through the three onboarding pages, each checked in turn.
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Private messages").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Channels and communities").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Create wallet").assertExists()
        compose.onNodeWithText("Import wallet").assertExists()
    }

    @Test
    fun skipOnTheFirstPageGoesToLogin() {
        compose.mainClock.advanceTimeBy(2000)
        compose.onNodeWithText("Skip").performClick()
        // Skip on the first page lands on the login screen, which is recognised here by this text.
        compose.onNodeWithText("Explore first").assertExists()
    }
}
