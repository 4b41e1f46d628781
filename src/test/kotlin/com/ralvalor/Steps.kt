package com.ralvalor

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.robolectric.Shadows.shadowOf

/** Waits until a node whose text is [text] (or contains it, with [substring]) shows. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, millis: Long = 20_000) = waitUntil(millis) {
    // waitUntil throws if no node matches within millis, which defaults to 20 s.
    onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
}

/**
 * From the splash of a new install, as a user: onboarding skipped, a wallet made on the
 * create-wallet screen with [password] (which signs in to the stand-in backend); ends on Home.
 */
fun ComposeTestRule.createWalletFromStart(password: String = "correct horse") {
    mainClock.advanceTimeBy(2000)
    onNodeWithText("Skip").performClick()
    onNodeWithText("Create wallet").performClick()
    // "1. " appears only once the first word of the phrase is numbered, that is, after generation
    // finished.
    waitForText("1. ", substring = true)
    onNodeWithText("Password (at least 8 characters)").performTextInput(password)
    // Both the title and the button read "Create Wallet". hasClickAction picks the button, and the
    // scroll brings it on screen.
    onNode(hasClickAction() and hasText("Create Wallet")).performScrollTo().performClick()
    waitForText("Wallet Created")
    onNodeWithText("Check and back up seeds").performScrollTo().performClick()
    waitForText("Total Portfolio")
}

/** Runs the main looper, where the view models' coroutines resume, until [done] holds. */
fun runLooperUntil(done: () -> Boolean) {
    // A wall-clock deadline of 20 s. check throws IllegalStateException with "timed out".
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives background threads time to post work to the main looper between idles.
        Thread.sleep(20)
    }
}
