/*
 * Exercises wallet sign-in against the backend through the app's Koin wiring, reading the results
 * from the SecureStorage keys user_id, access_token and refresh_token. authenticate registers a
 * new wallet and signs in again as the same user when called a second time. HermesApiClient is
 * expected to recover from a 401 by refreshing once and retrying. A refused refresh clears both
 * tokens, whereas a 503 from the refresh endpoint leaves the stored refresh token unchanged.
 */
package com.ralvalor.data.remote

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.BuildKonfig
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.createWallet
import com.ralvalor.firstUser
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Sign-in against the backend stand-in, through the app's Koin wiring. */
@RunWith(AndroidJUnit4::class)
class BackendAuthenticatorTest {
    /**
     * The test reads what auth and api write through the storage taken from this same container.
     */
    private val koin = firstUser()
    private val storage: SecureStorage = koin.get()
    private val auth: BackendAuthenticator = koin.get()
    private val api: HermesApiClient = koin.get()

    @Test
    fun signUpThenSignInStoreTokensAndUserId(): Unit = runBlocking {
        val mnemonic = koin.createWallet()
        assertTrue(auth.authenticate(mnemonic, isPrivateKey = false))
        val userId = storage.get("user_id")!!
        val firstToken = storage.get("access_token")!!
        // me() answers with the stored user id only if the stored access token is accepted.
        assertEquals(userId, api.me().id)
        // The registered wallet signs in again as the same user, with new tokens.
        assertTrue(auth.authenticate(mnemonic, isPrivateKey = false))
        assertEquals(userId, storage.get("user_id"))
        // A second sign-in keeps the user id but must issue a new access token and a non-blank
        // refresh token.
        assertNotEquals(firstToken, storage.get("access_token"))
        assertTrue(storage.get("refresh_token")!!.isNotBlank())
    }

    @Test
    fun aSignatureFromAnotherWalletIsRefusedAndNoTokensAreStored(): Unit = runBlocking {
        koin.createWallet()
        val other = koin.get<CryptoWallet>().generateMnemonic()
        val result = runCatching { auth.authenticate(other, isPrivateKey = false) }
        // The refusal surfaces as an exception whose message contains 401, and nothing is written
        // to storage.
        assertTrue(result.exceptionOrNull()?.message.orEmpty().contains("401"))
        assertNull(storage.get("access_token"))
        assertNull(storage.get("user_id"))
    }

    @Test
    fun a401RefreshesOnceAndRetriesAndARefusedRefreshSignsOut(): Unit = runBlocking {
        assertTrue(auth.authenticate(koin.createWallet(), isPrivateKey = false))
        val refresh = storage.get("refresh_token")
        storage.put("access_token", "expired")
        // With an invalid access token, me() still succeeds because the client refreshes, stores
        // both new tokens and retries.
        assertEquals(storage.get("user_id"), api.me().id)
        assertNotEquals("expired", storage.get("access_token"))
        assertNotEquals(refresh, storage.get("refresh_token"))

        storage.put("access_token", "expired")
        storage.put("refresh_token", "revoked")
        // Both tokens now fail, so the refresh is refused, me() throws and both stored tokens are
        // removed.
        assertThrows(Exception::class.java) { runBlocking { api.me() } }
        assertNull(storage.get("access_token"))
        assertNull(storage.get("refresh_token"))
    }

    @Test
    fun aServerErrorFromTheRefreshKeepsTheStoredTokens(): Unit = runBlocking {
        assertTrue(auth.authenticate(koin.createWallet(), isPrivateKey = false))
        val refresh = storage.get("refresh_token")
        // The backend is briefly unavailable for refreshes: each answers 503.
        val busy = HttpClient(OkHttp) {
            engine {
                addInterceptor { chain ->
                    if (!chain.request().url.encodedPath.endsWith("auth/refresh")) chain.proceed(chain.request())
                    else Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503)
                        .message("Service Unavailable").body("".toResponseBody()).build()
                }
            }
        }
        storage.put("access_token", "expired")
        // The result is ignored, because only the surviving refresh token matters here.
        runCatching { HermesApiClient(BuildKonfig.BASE_URL, koin.get(), busy).me() }
        assertEquals(refresh, storage.get("refresh_token"))
    }
}
