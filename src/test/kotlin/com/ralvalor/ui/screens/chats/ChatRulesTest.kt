/*
 * Checks the rules of the chat view models for user a, and for user b where a second user is
 * needed, against the backend. The tests cover a send with no peer, a chat that ignores a channel
 * loaded earlier, the minimum length of a user search, a stale search reply, and an error that
 * stays until a load succeeds. Some tests wait out a fixed window with runLooperUntil to show that
 * something did not happen.
 */
package com.ralvalor.ui.screens.chats

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.MessageSyncService
import com.ralvalor.data.remote.dto.CreateChannelRequest
import com.ralvalor.firstUser
import com.ralvalor.runLooperUntil
import com.ralvalor.secondUser
import com.ralvalor.signUp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the chat screens rest on, through the view models as Koin gives them to the app. */
@RunWith(AndroidJUnit4::class)
class ChatRulesTest {
    /**
     * JUnit makes a new instance for each test, so this runs once per test.
     */
    private val a = firstUser()

    @Test
    fun sendingIsRefusedWhileThePeerIsUnknown() {
        runBlocking { a.signUp() }
        val api = a.get<HermesApiClient>()
        // A community channel has no single peer to encrypt to.
        val channel = runBlocking { api.createChannel(CreateChannelRequest(type = "CHANNEL", name = "Solo")).id }
        val vm = a.get<ChatDetailViewModel>()
        vm.load(channel)
        runLooperUntil { !vm.state.value.isLoading }
        vm.onInput("hello")
        vm.send(channel)
        // The refusal is set at once, the typed text stays in the input, and the server gets no
        // message.
        assertEquals("This conversation has no peer to encrypt to.", vm.state.value.error)
        assertEquals("hello", vm.state.value.input)
        assertTrue(runBlocking { api.getMessages(channel) }.isEmpty())
    }

    @Test
    fun anOpenedChatFollowsOnlyTheChannelLoadedLast() {
        runBlocking { a.signUp() }
        val api = a.get<HermesApiClient>()
        val (first, second) = listOf("First", "Second").map { runBlocking { api.createChannel(CreateChannelRequest(type = "CHANNEL", name = it)).id } }
        val sync = a.get<MessageSyncService>()
        val vm = a.get<ChatDetailViewModel>()
        vm.load(first)
        runLooperUntil { !vm.state.value.isLoading }
        vm.load(second)
        // Waiting for peerName "Second" confirms the second load is the one on screen.
        runLooperUntil { !vm.state.value.isLoading && vm.state.value.peerName == "Second" }
        sync.recordSent(first, "m1", "for the first channel", 1)
        // Waits until the message sent to the first channel is in the sync cache, so it has
        // reached the sync service.
        runLooperUntil { sync.cache(first).isNotEmpty() }
        val settled = System.currentTimeMillis() + 500
        // The extra 500 ms gives any listener still tied to the first channel time to deliver, so
        // the empty list shows that none is left.
        runLooperUntil { System.currentTimeMillis() > settled }
        assertEquals(emptyList<ChatMessage>(), vm.state.value.messages)
    }

    @Test
    fun userSearchStartsAtTwoCharacters() {
        val b = secondUser()
        runBlocking { a.signUp() }
        val bId = runBlocking { b.signUp() }
        val name = b.get<SecureStorage>().get("username")!!
        val vm = a.get<NewChatViewModel>()
        // " x " is three characters long but has only one that is not blank, and it starts no
        // search, so the query is trimmed before the length check.
        vm.onQuery(" ${name.last()} ")
        assertFalse(vm.state.value.isSearching)
        vm.onQuery(name.takeLast(2))
        // Two characters start the search at once; isSearching is true with no waiting.
        assertTrue(vm.state.value.isSearching)
        runLooperUntil { vm.state.value.results.any { it.id == bId } }
        vm.onQuery(name.take(1))
        // Going back to one character clears the results that were already shown.
        assertEquals(emptyList<Any>(), vm.state.value.results)
    }

    @Test
    fun aSearchOvertakenByAShorterQueryLeavesNoResults() {
        val b = secondUser()
        runBlocking { a.signUp() }
        runBlocking { b.signUp() }
        val name = b.get<SecureStorage>().get("username")!!
        val vm = a.get<NewChatViewModel>()
        vm.onQuery(name.takeLast(2))
        vm.onQuery(name.take(1))
        val settled = System.currentTimeMillis() + 2000
        runLooperUntil { System.currentTimeMillis() > settled }
        // After 2 s the state is the default one with only the query set: no results, not
        // searching and no error, so the late reply to the two-character search was dropped.
        assertEquals(NewChatState(query = name.take(1)), vm.state.value)
    }

    @Test
    fun aFailedLoadShowsItsErrorUntilALoadSucceeds() {
        // Not signed in yet: the backend refuses the list.
        val vm = a.get<ChatsViewModel>()
        runLooperUntil { !vm.uiState.value.isLoading }
        // The failed load leaves an error in the state.
        assertNotNull(vm.uiState.value.error)
        runBlocking { a.signUp() }
        // After sign-up, a refresh that succeeds clears the earlier error.
        vm.refresh()
        runLooperUntil { !vm.uiState.value.isLoading }
        assertNull(vm.uiState.value.error)
    }
}
