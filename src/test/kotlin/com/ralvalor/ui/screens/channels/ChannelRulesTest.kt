/*
 * Checks the input and permission rules of the channel view models and of HermesApiClient against
 * the backend, using the app's own classes. Each test first signs its users up. It then drives a
 * view model and waits with runLooperUntil for the state to settle. Each check pairs the
 * view-model state with a fresh API read, so a blank or refused action is shown to leave the
 * server unchanged.
 */
package com.ralvalor.ui.screens.channels

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.CreateChannelRequest
import com.ralvalor.firstUser
import com.ralvalor.runLooperUntil
import com.ralvalor.secondUser
import com.ralvalor.signUp
import com.ralvalor.ui.screens.ai.AIAssistantViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the channel screens rest on, through the view models and client as Koin gives them to the app. */
@RunWith(AndroidJUnit4::class)
class ChannelRulesTest {
    /**
     * JUnit makes a new instance for each test, so this runs once per test.
     */
    private val a = firstUser()

    @Test
    fun blankNamesAndQuestionsAreNotSent() {
        runBlocking { a.signUp() }
        val create = a.get<CreateCommunityViewModel>()
        // A blank name is rejected at once: the error is set and isSubmitting is false right after
        // create(), with no waiting.
        create.onName("   ")
        create.create()
        assertEquals("Enter a community name.", create.state.value.error)
        assertFalse(create.state.value.isSubmitting)

        val api = a.get<HermesApiClient>()
        // The channel is created through the API only to get an id for the manage screen.
        val id = runBlocking { api.createChannel(CreateChannelRequest(type = "CHANNEL", name = "Keep")).id }
        val manage = a.get<ChannelManageViewModel>()
        manage.load(id)
        // Waits for the load to finish before editing the name.
        runLooperUntil { !manage.state.value.isLoading }
        manage.onName(" ")
        manage.save(id)
        runLooperUntil { manage.state.value.error != null }
        assertEquals("Name can't be empty.", manage.state.value.error)
        // The server still has the old name, so the blank save never reached it.
        assertEquals("Keep", runBlocking { api.getChannel(id) }.name)

        val ai = a.get<AIAssistantViewModel>()
        ai.setChannel(id, "Keep")
        ai.onInputChange("  ")
        ai.sendQuery()
        // A blank query adds no messages, not even the user's own, and leaves nothing loading.
        assertEquals(emptyList<Any>(), ai.uiState.value.messages)
        assertFalse(ai.uiState.value.isLoading)
    }

    @Test
    fun eachAnswerTakesItsOwnQuestionsPlace() {
        runBlocking { a.signUp() }
        val id = runBlocking { a.get<HermesApiClient>().createChannel(CreateChannelRequest(type = "CHANNEL", name = "Ask")).id }
        val ai = a.get<AIAssistantViewModel>()
        ai.setChannel(id, "Ask")
        // Two queries are sent back to back without waiting, so both answers are pending at the
        // same time.
        ai.sendQuery("first?")
        ai.sendQuery("second?")
        runLooperUntil { ai.uiState.value.messages.none { it.isLoading } }
        val messages = ai.uiState.value.messages
        assertEquals(listOf("first?", "second?"), messages.filter { it.isUser }.map { it.content })
        // The list runs question, answer, question, answer, and each answer quotes its own
        // question, so the second answer did not replace the first.
        assertTrue(messages[1].content.contains("\"first?\"") && messages[3].content.contains("\"second?\""))
        assertFalse(ai.uiState.value.isLoading)
    }

    @Test
    fun refusedChangesShowTheRefusalNotSuccess() {
        val b = secondUser()
        runBlocking { a.signUp(); b.signUp() }
        val aId = a.get<SecureStorage>().get("user_id")!!
        val aApi = a.get<HermesApiClient>()
        val bApi = b.get<HermesApiClient>()
        val open = runBlocking { aApi.createChannel(CreateChannelRequest(type = "CHANNEL", name = "Open")).id }
        val closed = runBlocking { aApi.createChannel(CreateChannelRequest(type = "CHANNEL", name = "Closed", isPrivate = true)).id }

        // A private channel refuses B's join.
        val refused = assertThrows(RuntimeException::class.java) { runBlocking { bApi.joinChannel(closed) } }
        // The API client reports the 403 as a RuntimeException whose message starts with "Refused
        // (403)".
        assertTrue(refused.message!!.startsWith("Refused (403)"))

        // B, a plain member, can neither demote nor remove the owner.
        runBlocking { bApi.joinChannel(open) }
        val manage = b.get<ChannelManageViewModel>()
        manage.load(open)
        // Waits until both A and B are loaded before B acts on A.
        runLooperUntil { manage.state.value.members.size == 2 }
        // B, only a member, tries to make the owner a member.
        manage.setRole(open, aId, "MEMBER")
        runLooperUntil { manage.state.value.error != null }
        assertEquals("You don't have permission for that.", manage.state.value.error)
        manage.onName("Open") // clears the error
        assertNull(manage.state.value.error)
        manage.remove(open, aId)
        runLooperUntil { manage.state.value.error != null }
        assertEquals("You don't have permission for that.", manage.state.value.error)
        // A is still ADMIN and B still MEMBER on the server.
        assertEquals(listOf("ADMIN", "MEMBER"), runBlocking { aApi.getMembers(open) }.map { it.role })
    }
}
