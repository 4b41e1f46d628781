package com.ralvalor.ui.screens.channels

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties.ContentDescription
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyNotDefined
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso.pressBack
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.MainActivity
import com.ralvalor.SecureStorage
import com.ralvalor.createWalletFromStart
import com.ralvalor.data.remote.RealtimeClient
import com.ralvalor.secondUser
import com.ralvalor.signUp
import com.ralvalor.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** User A drives the app from MainActivity; user B is the app's own view models in a second Koin container. */
@RunWith(AndroidJUnit4::class)
class ChannelsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val b = secondUser()


    /**
     * Polls for up to 20 s until no node shows the text. Used to wait for a removal, which
     * assertDoesNotExist would check only once.
     */
    private fun ComposeTestRule.waitWithoutText(text: String) = waitUntil(20_000) {
        onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()
    }

    /** B's view models resume on the main looper, which a plain condition doesn't run. */
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /** A creates a wallet (and so signs in) and lands on the wallet, which has the bottom bar. */
    private fun startSignedIn() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.createWalletFromStart()
    }

    @Test
    fun aCommunityFromCreationToDeletion() {
        runBlocking { b.signUp() }
        val bName = b.get<SecureStorage>().get("username")!!
        startSignedIn()
        // The suffix keeps the name apart between runs, for example "Guild 48213", with at most
        // five digits.
        val name = "Guild ${System.nanoTime() % 100000}"

        // A creates a community from the Channels tab; it opens on its group chat.
        compose.onNodeWithText("Channels").performClick()
        compose.onNodeWithContentDescription("Create community").performClick()
        compose.onNodeWithText("Community name").performTextInput(name)
        compose.onNodeWithText("Description").performTextInput("Builders only")
        compose.onNodeWithText("Create").performClick()
        // The new community opens on its chat screen, titled with the name.
        compose.waitForText("Chat")
        compose.waitForText(name)

        // B finds it in discover and joins.
        val bChannels = b.get<ChannelsViewModel>()
        // B's list loads on its own; the name is matched, since B doesn't know the id yet.
        waitFor { bChannels.uiState.value.communities.any { it.name == name } }
        val id = bChannels.uiState.value.communities.first { it.name == name }.id
        // B sees the community before joining it.
        assertFalse(id in bChannels.uiState.value.joinedIds)
        bChannels.join(id)
        waitFor { id in bChannels.uiState.value.joinedIds }

        // B, a plain member, tries to delete it and is refused.
        val bManage = b.get<ChannelManageViewModel>()
        // B never loads the channel here; the refusal comes from the backend.
        bManage.deleteChannel(id)
        waitFor { bManage.state.value.error != null }
        assertEquals("You don't have permission for that.", bManage.state.value.error)
        // A refused delete leaves the screen in place.
        assertFalse(bManage.state.value.deleted)

        // A and B exchange group messages, each reading the other's.
        compose.onNode(hasSetTextAction()).performTextInput("hello group")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitForText("hello group")
        val bChat = b.get<ChannelChatViewModel>()
        bChat.load(id)
        // B reads exactly A's one message, in the order sent.
        waitFor { bChat.state.value.messages.map { it.text } == listOf("hello group") }
        bChat.onInput("hi A")
        bChat.send(id)
        compose.waitForText("hi A")

        // A asks the assistant about the channel and reads the answer.
        // The top bar's unlabelled icon buttons are Back, AI and Manage.
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and keyNotDefined(ContentDescription) and keyNotDefined(Text))[1].performClick()
        compose.waitForText("Ask about this channel")
        compose.onNode(hasSetTextAction()).performTextInput("What happened?")
        compose.onNodeWithContentDescription("Send").performClick()
        // Two messages are A's and B's. The answer quotes the question.
        compose.waitForText("On \"What happened?\": #$name had 2 messages", substring = true)
        compose.onNodeWithContentDescription("Back").performClick()

        // The community's dashboard opens from its detail screen.
        compose.onNodeWithContentDescription("Community dashboard").performClick()
        // The dashboard shows this proposal for any community.
        compose.waitForText("Increase liquidity mining rewards by 15%")
        compose.onNodeWithContentDescription("Back").performClick()

        // A promotes B to admin, then removes B.
        compose.onNodeWithText("Members").performClick()
        compose.onNodeWithText("Manage members").performClick()
        // The members load after the screen opens.
        compose.waitUntil(20_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("@$bName")) }.isSuccess }
        // This finds exactly one match, so only B's row offers options to A, the owner.
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Promote to Admin").performClick()
        // Two "Admin" labels: A's own and B's after promotion.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Admin")).fetchSemanticsNodes().size == 2 }
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Remove").performClick()
        compose.waitWithoutText("@$bName")

        // B can no longer post.
        bChat.onInput("still here?")
        bChat.send(id)
        waitFor { bChat.state.value.error != null }
        // Once removed, B's post is refused by the backend with 403.
        assertEquals("Send failed (403)", bChat.state.value.error)

        // A deletes the channel; it leaves A's list and B's.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Delete Channel"))
        compose.onNodeWithText("Delete Channel").performClick()
        compose.onNodeWithText("Delete").performClick()
        // The Create community button marks the return to the channel list.
        compose.waitUntil(20_000) { compose.onAllNodes(hasContentDescription("Create community")).fetchSemanticsNodes().isNotEmpty() }
        // Wait for the list to finish loading; otherwise the missing name proves nothing.
        compose.waitWithoutText("Loading communities…")
        compose.onNodeWithText(name).assertDoesNotExist()
        // Back passes over the deleted channel's screens to the list that opened it.
        pressBack()
        compose.onNodeWithContentDescription("Create community").assertExists()
        compose.onNodeWithText(name).assertDoesNotExist()
        // B's list was loaded before the deletion, so it is refreshed before checking.
        bChannels.refresh()
        waitFor { !bChannels.uiState.value.isLoading }
        assertFalse(bChannels.uiState.value.communities.any { it.id == id })
        // B's realtime connection is opened outside the activity and is closed here.
        b.get<RealtimeClient>().disconnect()
    }
}
