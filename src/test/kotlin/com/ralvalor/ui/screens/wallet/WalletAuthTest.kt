/*
 * Launches MainActivity through ActivityScenario and drives wallet onboarding by field and button
 * labels, then reads SecureStorage and WalletSession to see what the screens did. The create test
 * spans three launches in one process. The first creates a wallet, the second finds its keystore
 * and unlocks only with the right password, and the third forgets it. The import tests take a
 * known phrase from a fed QR code, refuse a phrase that fails its check, and import a private key
 * expected to give the same address.
 */
package com.ralvalor.ui.screens.wallet

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.FeedableCamera
import com.ralvalor.MainActivity
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.WalletSession
import com.ralvalor.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * FeedableCamera replaces the camera as a Robolectric shadow, so a test can hand the scanner a QR
 * payload.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [FeedableCamera::class])
class WalletAuthTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A valid twelve-word phrase; knownEvm is the EVM address that both import tests expect, from
     * this phrase and from the private key typed later.
     */
    private val known = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    private val knownEvm = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94"
    /**
     * A getter, so Koin is asked on each use after a launch, not when the test object is built.
     */
    private val storage: SecureStorage get() = GlobalContext.get().get()


    private fun startAtLogin(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            // Skip is looked for only after the compose clock has moved 2000 ms; each relaunch
            // below repeats the same advance.
            compose.mainClock.advanceTimeBy(2000)
            compose.onNodeWithText("Skip").performClick()
        }

    @Test
    fun createWalletThenUnlockAfterRestart() {
        val firstStart = startAtLogin()
        compose.onNodeWithText("Create wallet").performClick()
        compose.waitForText("1. ", substring = true)
        // "short" is 5 characters, under the minimum of 8, so Create Wallet is refused with the
        // message checked next.
        compose.onNodeWithText("Password (at least 8 characters)").performTextInput("short")
        // hasClickAction narrows the text match to the button, since onNode fails when more than
        // one node matches.
        compose.onNode(hasClickAction() and hasText("Create Wallet")).performScrollTo().performClick()
        compose.onNodeWithText("Password must be at least 8 characters.").assertExists()
        // Cleared first because performTextInput adds to what the field already holds.
        compose.onNodeWithText("Password (at least 8 characters)").performTextClearance()
        compose.onNodeWithText("Password (at least 8 characters)").performTextInput("correct horse")
        compose.onNode(hasClickAction() and hasText("Create Wallet")).performScrollTo().performClick()
        compose.waitForText("Wallet Created")
        // The backend sign-in (the stand-in's) ran before the addresses show.
        assertNotNull(storage.get("access_token"))
        val evm = storage.get("evm_address")!!
        compose.onNodeWithText(evm).assertExists()
        compose.onNodeWithText("Check and back up seeds").performScrollTo().performClick()
        compose.waitForText("Total Portfolio")
        assertTrue(WalletSession.isUnlocked())

        // A new start finds the keystore and asks for the password.
        firstStart.close()
        // WalletSession lives on after the activity closes, so it is cleared to make the next
        // launch start locked.
        WalletSession.clear()
        ActivityScenario.launch(MainActivity::class.java)
        compose.mainClock.advanceTimeBy(2000)
        compose.waitForText("Unlock your wallet")
        compose.onNodeWithText("Password").performTextInput("wrong horse")
        compose.onNodeWithText("Unlock").performClick()
        compose.waitForText("Wrong password")
        compose.onNodeWithText("Password").performTextClearance()
        compose.onNodeWithText("Password").performTextInput("correct horse")
        compose.onNodeWithText("Unlock").performClick()
        compose.waitForText("Total Portfolio")
        assertTrue(WalletSession.isUnlocked())

        // Forgetting the wallet from the unlock screen starts over at onboarding.
        ActivityScenario.launch(MainActivity::class.java)
        compose.mainClock.advanceTimeBy(2000)
        compose.onNodeWithText("Forget this wallet").performClick()
        // Text matching is exact, so "Forget" finds the confirm button and not "Forget this
        // wallet".
        compose.onNodeWithText("Forget").performClick()
        compose.waitForText("One wallet, many chains")
        assertEquals(null, storage.get("keystore_ct"))
    }

    @Test
    fun importScannedPhraseGivesItsAddresses() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        startAtLogin()
        compose.onNodeWithText("Import wallet").performClick()
        compose.onNodeWithText("Scan QR").performClick()
        // Lets the scanner screen settle before the camera is fed the frame.
        compose.waitForIdle()
        FeedableCamera.showQr(known)
        compose.onNodeWithText(known).assertExists()
        compose.onNodeWithText("Password (at least 8 characters)").performTextInput("correct horse")
        compose.onNode(hasClickAction() and hasText("Import Wallet")).performScrollTo().performClick()
        compose.waitForText("Wallet Imported")
        compose.onNodeWithText(knownEvm).assertExists()
        assertEquals(known, WalletSession.secret)
    }

    @Test
    fun importByPrivateKeyAndRefuseAnInvalidPhrase() {
        startAtLogin()
        compose.onNodeWithText("Import wallet").performClick()
        // Twelve words from the word list that do not form a valid phrase, so the import must
        // refuse them.
        compose.onNode(hasSetTextAction() and hasText("Recovery phrase")).performTextInput("abandon ".repeat(11) + "abandon")
        compose.onNodeWithText("Password (at least 8 characters)").performTextInput("correct horse")
        compose.onNode(hasClickAction() and hasText("Import Wallet")).performScrollTo().performClick()
        compose.onNodeWithText("Invalid recovery phrase. Check the words and order.").assertExists()

        // "Private key" may label both the toggle and its input; !hasSetTextAction picks the
        // toggle.
        compose.onNode(hasClickAction() and hasText("Private key") and !hasSetTextAction()).performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Private key")).performTextInput("0x1ab42cc412b618bdea3a599e3c9bae199ebf030895b039e9db1e30dafb12b727")
        compose.onNode(hasClickAction() and hasText("Import Wallet")).performScrollTo().performClick()
        compose.waitForText("Wallet Imported")
        // Compared in lower case so the check does not depend on the letter case the app stores.
        assertEquals(knownEvm.lowercase(), storage.get("evm_address")!!.lowercase())
        compose.onNodeWithText(storage.get("evm_address")!!).assertExists()
        assertEquals("PRIVATE_KEY", storage.get("keystore_type"))
        assertNotNull(storage.get("keystore_ct"))
    }
}
