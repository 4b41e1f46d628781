package com.ralvalor.ui.screens.chats

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.BackgroundMessagingService
import com.ralvalor.MainActivity
import com.ralvalor.SecureStorage
import com.ralvalor.createWalletFromStart
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.MessageSyncService
import com.ralvalor.data.remote.RealtimeClient
import com.ralvalor.e2e.E2ESessionManager
import com.ralvalor.firstUser
import com.ralvalor.secondUser
import com.ralvalor.signUp
import com.ralvalor.waitForText
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** User A drives the app from MainActivity; user B is the app's own classes in a second Koin container. */
@RunWith(AndroidJUnit4::class)
class ChatsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val b = secondUser()


    /** B's view models resume on the main looper, which a plain condition doesn't run. */
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /** A creates a wallet (and so signs in) and lands on Home, which starts background messaging. */
    private fun startAtHome(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            // Creating the wallet signs A in and lands on Home.
            compose.createWalletFromStart()
        }

    @Test
    fun aStartsAChatBReadsAndAnswersAndTheAnswerArrivesLive() {
        val bId = runBlocking { b.signUp() }
        val bName = b.get<SecureStorage>().get("username")!!
        startAtHome()
        // A's id exists only after the wallet step has signed A in.
        val aId = firstUser().get<SecureStorage>().get("user_id")!!

        compose.onNodeWithText("Chats").performClick()
        compose.waitForText("No conversations yet")
        compose.onNodeWithContentDescription("New chat").performClick()
        compose.onNodeWithText("Search users").performTextInput(bName)
        compose.waitForText("@$bName")
        compose.onNodeWithText("@$bName").performClick()
        compose.waitForText("End-to-end encrypted")

        // Blank input is not sent; the text stays in the field.
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("hello")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitForText("hello")

        // B's chats list has the DM with A, whose one message B reads and answers.
        val bChats = b.get<ChatsViewModel>()
        // B's list is fetched with no chat opened, so the DM must come from the backend.
        waitFor { bChats.uiState.value.chats.isNotEmpty() }
        val dm = bChats.uiState.value.chats.single()
        assertEquals(aId, dm.peerUserId)
        // The list preview is a fixed label, never the plaintext.
        assertEquals("Encrypted message", dm.lastMessage?.preview)
        val bChat = b.get<ChatDetailViewModel>()
        bChat.load(dm.id)
        // B decrypts A's one message.
        waitFor { bChat.state.value.messages.map { it.text } == listOf("hello") }
        bChat.onInput("hi A")
        bChat.send(dm.id)

        // A's open chat shows the answer as it arrives.
        compose.waitForText("hi A")
        // Only "hello" and the answer were sent, the blank input not.
        assertEquals(listOf(aId, bId), runBlocking { b.get<HermesApiClient>().getMessages(dm.id) }.map { it.senderId })

        // Back in A's list, a refresh shows the DM; it opens again on the conversation.
        compose.onNodeWithContentDescription("Back").performClick()
        // A's list was loaded before the DM existed and doesn't update on its own, hence the
        // refresh.
        compose.waitForText("No conversations yet")
        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.waitForText("Encrypted message")
        compose.onNodeWithText("Encrypted message").performClick()
        compose.waitForText("hi A")
        compose.onNodeWithText("hello").assertExists()
        b.get<RealtimeClient>().disconnect()
    }

    @Test
    fun aNewMessageWhileTheAppIsInTheBackgroundPostsANotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val scenario = startAtHome()
        // Robolectric only records the start. The service is built from this intent below.
        val started = shadowOf(app).nextStartedService
        assertEquals(BackgroundMessagingService::class.java.name, started.component?.className)

        val aId = firstUser().get<SecureStorage>().get("user_id")!!
        runBlocking { b.signUp() }
        val bApi = b.get<HermesApiClient>()
        val dm = runBlocking { bApi.getDmChannel(aId).id }
        val service = Robolectric.buildService(BackgroundMessagingService::class.java, started).create()
        // Stopping the activity puts the app in the background.
        scenario.moveToState(Lifecycle.State.CREATED)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        runBlocking {
            val sync = firstUser().get<MessageSyncService>()
            // Sending before A's sync has connected could let the message pass unseen.
            withTimeout(10_000) { while (!sync.isConnected) delay(50) }
            delay(2000) // the DM's join travels after the connect
            // B encrypts to A in the DM channel, so the notification text can only come from
            // decryption.
            bApi.sendMessage(dm, b.get<E2ESessionManager>().encrypt(dm, aId, "ping"))
            withTimeout(10_000) {
                // Polls until a notification shows the decrypted text.
                while (notifications.allNotifications.none { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "ping" }) delay(50)
            }
        }
        // Destroying the service ends its work before the next test.
        service.destroy()
    }
}
