/*
 * Signs up two users with separate containers, lets A find B by username and open their DM
 * channel, then sends an encrypted message while B's MessageSyncService listens. The order
 * matters: start, join the channel, wait for the connection, and subscribe to incoming before A
 * sends.
 */
package com.ralvalor.data.remote

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.SecureStorage
import com.ralvalor.e2e.E2ESessionManager
import com.ralvalor.firstUser
import com.ralvalor.secondUser
import com.ralvalor.signUp
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A's encrypted message reaches B's MessageSyncService over socket.io from the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class MessageSyncServiceTest {
    @Test
    fun aFindsBSendsAndBReceivesItAsNewMessage(): Unit = runBlocking {
        val a = firstUser()
        val b = secondUser()
        a.signUp()
        val bId = b.signUp()
        val aApi = a.get<HermesApiClient>()
        val found = aApi.search(b.get<SecureStorage>().get("username")!!, "users").users.single()
        assertEquals(bId, found.id)
        val dm = aApi.getDmChannel(found.id).id

        val sync = b.get<MessageSyncService>()
        sync.start()
        sync.joinChannel(dm)
        // Polls every 50 ms for up to 10 s; withTimeout throws if the connection never comes up.
        withTimeout(10_000) { while (!sync.isConnected) delay(50) }
        delay(1000) // the join travels after the connect
        // UNDISPATCHED runs the coroutine up to its first suspension at once, so first() is
        // already collecting before the message is sent.
        val received = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { sync.incoming.first() } }
        aApi.sendMessage(dm, a.get<E2ESessionManager>().encrypt(dm, found.id, "hi B"))
        assertEquals(IncomingMessage(dm, "hi B"), received.await())
        // The decrypted text is also kept in the service's per-channel cache.
        assertEquals("hi B", sync.cache(dm).single().text)
        b.get<RealtimeClient>().disconnect()
    }
}
