/*
 * Composes TelegramImportScreen on its own with a close callback and two channels. It enters a
 * phone number and code, picks one channel and starts the import, then checks the progress text
 * and that Run in Background calls the callback.
 */
package com.ralvalor.ui.screens.telegram

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The wizard's steps as it draws them (nothing in the app opens it, so it is composed here). */
@RunWith(AndroidJUnit4::class)
class TelegramImportTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun phoneCodeChannelsThenProgress() {
        var closed = false
        // closed flips only when the screen calls its first argument.
        compose.activity.setContent { TelegramImportScreen({ closed = true }, listOf("Alpha" to 12, "Beta" to 30)) }
        compose.onNodeWithText("Step 1 of 4").assertExists()
        compose.onNodeWithText("Phone (+1234567890)").performTextInput("+15550100")
        compose.onNodeWithText("Send Code").performClick()
        compose.onNodeWithText("Code").performTextInput("12345")
        compose.onNodeWithText("Verify").performClick()
        // The button label counts picked channels: it reads 0 and is disabled before Beta is
        // clicked, and reads 1 after.
        compose.onNodeWithText("Import 0 channel(s)").assertIsNotEnabled()
        compose.onNodeWithText("Beta").performClick()
        compose.onNodeWithText("Import 1 channel(s)").performClick()
        compose.onNodeWithText("Importing messages and history from 1 channel(s). This may take a few minutes.").assertExists()
        compose.onNodeWithText("Run in Background").performClick()
        assertTrue(closed)
    }
}
