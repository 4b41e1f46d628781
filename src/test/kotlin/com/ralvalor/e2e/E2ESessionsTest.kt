/*
 * Runs two users, each with its own storage and identity, through the backend and checks
 * end-to-end encryption. It covers direct messages that open in any order and reject tampering,
 * removal of a used one-time prekey, and group messages that open only after the sender key
 * distribution message is processed. Both users must be signed up first, and the recipient reads
 * messages through its own API client.
 */
package com.ralvalor.e2e

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.CreateChannelRequest
import com.ralvalor.firstUser
import com.ralvalor.secondUser
import com.ralvalor.signUp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** Two users with their own storage and identity, through the app's Koin wiring and the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class E2ESessionsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets fresh containers for both
     * users.
     */
    private val a = firstUser()
    private val b = secondUser()

    @Test
    fun directMessagesOpenBothWaysOutOfOrderAndNotWhenTampered(): Unit = runBlocking {
        val aId = a.signUp()
        val bId = b.signUp()
        val aApi = a.get<HermesApiClient>()
        val bApi = b.get<HermesApiClient>()
        val aSession = a.get<E2ESessionManager>()
        val bSession = b.get<E2ESessionManager>()
        val dm = aApi.getDmChannel(bId).id
        listOf("one", "two", "three").forEach { aApi.sendMessage(dm, aSession.encrypt(dm, bId, it)) }

        // Destructures the first three messages in the order they are returned; opening them out
        // of order must still work.
        val (one, two, three) = bApi.getMessages(dm)
        assertEquals("three", bSession.decrypt(dm, three))
        assertEquals("one", bSession.decrypt(dm, one))
        assertEquals("two", bSession.decrypt(dm, two))

        bApi.sendMessage(dm, bSession.encrypt(dm, aId, "answer"))
        val answer = aApi.getMessages(dm).last()
        // Toggles the first character between '0' and '1' so the ciphertext changes; decrypt must
        // return null instead of throwing, and the untouched message must still open afterwards.
        val flipped = answer.encryptedContent.let { (if (it[0] == '0') "1" else "0") + it.drop(1) }
        assertNull(aSession.decrypt(dm, answer.copy(encryptedContent = flipped)))
        assertEquals("answer", aSession.decrypt(dm, answer))
    }

    @Test
    fun theOneTimePreKeyOfAFirstMessageIsDeletedOnceItOpens(): Unit = runBlocking {
        a.signUp()
        val bId = b.signUp()
        val aApi = a.get<HermesApiClient>()
        val dm = aApi.getDmChannel(bId).id
        aApi.sendMessage(dm, a.get<E2ESessionManager>().encrypt(dm, bId, "first"))
        val first = b.get<HermesApiClient>().getMessages(dm).single()
        // The id of the one-time prekey that was used comes from the JSON in
        // encryptedSymmetricKey.
        val opkId = Json.parseToJsonElement(first.encryptedSymmetricKey!!).jsonObject.getValue("opkId").jsonPrimitive.int
        assertNotNull(b.get<E2EKeyStore>().oneTimePreKey(opkId))
        assertEquals("first", b.get<E2ESessionManager>().decrypt(dm, first))
        // Opening the first message deletes that prekey from B's key store.
        assertNull(b.get<E2EKeyStore>().oneTimePreKey(opkId))
    }

    @Test
    fun aGroupMessageOpensForAMemberAfterTheSenderKeyDistribution(): Unit = runBlocking {
        val aId = a.signUp()
        val bId = b.signUp()
        val aApi = a.get<HermesApiClient>()
        val bApi = b.get<HermesApiClient>()
        val group = aApi.createChannel(CreateChannelRequest(type = "CHANNEL", name = "Builders", memberIds = listOf(bId))).id
        aApi.sendMessage(group, a.get<GroupSessionManager>().encryptGroup(group, "hello members"))
        val sent = bApi.getMessages(group).single()
        val bGroup = b.get<GroupSessionManager>()
        // Before the sender key is known, the group message cannot open and decryptGroup returns
        // null.
        assertNull(bGroup.decryptGroup(group, sent))

        val dm = bApi.getDmChannel(aId).id
        // A's sender key distribution reaches B as the only message in their DM, and
        // tryProcessSkdm returns the group it belongs to.
        val skdm = b.get<E2ESessionManager>().decrypt(dm, bApi.getMessages(dm).single())!!
        assertEquals(group, bGroup.tryProcessSkdm(aId, skdm))
        assertEquals("hello members", bGroup.decryptGroup(group, sent))
    }
}
