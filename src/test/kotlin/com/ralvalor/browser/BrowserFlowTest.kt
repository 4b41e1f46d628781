/*
 * End-to-end tests through MainActivity. Each test first builds a wallet on the create screen,
 * then drives the browser or the settings by visible texts and content descriptions. The browser
 * tests reach into the WebView hosted in the Compose tree: find walks the view hierarchy,
 * waitForLoaded polls the last loaded URL, post calls the page bridge by reflection, and reply
 * polls the last evaluated script for one request's answer. Storage and the chain service come
 * from Koin's global container.
 */
package com.ralvalor.browser

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.MainActivity
import com.ralvalor.SecureStorage
import com.ralvalor.createWalletFromStart
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.waitForText
import com.ralvalor.wallet.fund
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

/** The browser's and the settings' jobs from MainActivity, with a wallet made on the create screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class BrowserFlowTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Resolved on each read, so it always asks the container that is current at that moment.
     */
    private val storage: SecureStorage get() = GlobalContext.get().get()
    private val password = "password1"

    /** Creates a wallet on the create screen and ends on Home; returns its EVM address. */
    private fun createWallet(): String {
        compose.createWalletFromStart(password)
        return storage.get("evm_address")!!
    }

    private fun enter(input: String) {
        // Assumes a single editable node, the address bar; onNode fails when none or several
        // match. The replacement overwrites the whole field, and the IME action submits it.
        compose.onNode(hasSetTextAction()).performTextReplacement(input)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    /**
     * Returns the first WebView in depth-first child order, or null when none is attached, as
     * while the phishing warning shows.
     */
    private fun find(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    private fun webView(): WebView? = find(compose.activity.window.decorView)

    private fun waitForLoaded(url: String) =
        compose.waitUntil(20_000) { webView()?.let { shadowOf(it).lastLoadedUrl } == url }

    /** Posts a request as the page's provider does, through the interface the app registers. */
    private fun post(id: String, method: String, params: String) {
        // params are inserted raw, so they must be JSON text. For example, id "1",
        // eth_requestAccounts and [] give {"id":"1","method":"eth_requestAccounts","params":[]}.
        val bridge = shadowOf(webView()!!).getJavascriptInterface("hermesWeb3")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"id":"$id","method":"$method","params":$params}""")
    }

    /** The reply the app evaluated in the page for request [id]. */
    private fun reply(id: String): String {
        var js: String? = null
        compose.waitUntil(30_000) {
            // Only the latest evaluated script is visible, so a reply must be read before the app
            // evaluates another script. The closing quote in the prefix keeps id "1" from matching
            // a reply to "10".
            js = shadowOf(webView()!!).lastEvaluatedJavascript?.takeIf { it.startsWith("window.__hermesResolve(\"$id\"") }
            js != null
        }
        return js!!
    }

    @Test
    fun addressBarResolvesANameAndWarnsOfALookAlikeHost() {
        val owner = "0x7777777777777777777777777777777777777777"
        register("shop.cryptos", """{"owner":"$owner","originUrl":"https://shop.example.org/"}""")
        createWallet()
        compose.onNodeWithText("Browser").performClick()
        enter("shop.cryptos")
        waitForLoaded("https://shop.example.org")
        // The trust badge beside the address opens the details.
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.onNodeWithText("✅ Verified — on-chain ownership confirmed").assertExists()
        compose.onNodeWithText("• On-chain verified owner: 0x7777…7777").assertExists()

        val lookAlike = "https://mеtamask.io" // Cyrillic "е"
        enter(lookAlike)
        compose.waitForText("Phishing Warning")
        assertNull(webView())
        compose.onNodeWithText("Go Back to Safety").performClick()
        waitForLoaded("https://shop.example.org")
        compose.onNodeWithText("cryptos://shop.cryptos").assertExists()

        enter(lookAlike)
        compose.waitForText("Phishing Warning")
        compose.onNodeWithText("Proceed Anyway").performClick()
        waitForLoaded(lookAlike)
        compose.onNodeWithText("Phishing Warning").assertDoesNotExist()
    }

    @Test
    fun pageRequestsAreAnsweredThroughTheApprovalSheet() {
        val address = createWallet()
        val rpc = KnownChains.default.evmRpc!!
        // Funds the new address so that request 4 can pay for its transfer.
        fund(rpc, address, "5")
        compose.onNodeWithText("Browser").performClick()
        enter("https://dapp.example.com")
        waitForLoaded("https://dapp.example.com")

        post("1", "eth_requestAccounts", "[]")
        compose.waitForText("Connection Request")
        compose.onNodeWithText("Cancel").performClick()
        // A rejection resolves with a null result and error code 4001, the EIP-1193 user-rejected
        // code.
        assertEquals("""window.__hermesResolve("1", null, { code: 4001, message: "User rejected connection" });""", reply("1"))
        post("2", "eth_requestAccounts", "[]")
        compose.waitForText("Connection Request")
        compose.onNodeWithText("Confirm").performClick()
        assertEquals("""window.__hermesResolve("2", ["$address"], null);""", reply("2"))

        // A 32-byte hash is not UTF-8 text: its own bytes are signed.
        val hash = ByteArray(32) { (0xF0 + it % 16).toByte() }
        post("3", "personal_sign", """["${Numeric.toHexString(hash)}", "$address"]""")
        compose.waitForText("Signature Request")
        compose.onNodeWithText("Confirm").performClick()
        // The reply holds 65 bytes of hex: r in bytes 0–31, s in 32–63 and v at 64. The key is
        // recovered over the hash with the Ethereum signed-message prefix. Keys.getAddress returns
        // lowercase hex without 0x, which is why the address is lowercased.
        val sig = Numeric.hexStringToByteArray(Regex("\"(0x[0-9a-f]+)\"").find(reply("3"))!!.groupValues[1])
        val key = Sign.signedPrefixedMessageToKey(hash, Sign.SignatureData(sig[64], sig.copyOfRange(0, 32), sig.copyOfRange(32, 64)))
        assertEquals(address.lowercase(), "0x" + Keys.getAddress(key))

        val to = "0x3333333333333333333333333333333333333333"
        // 0xde0b6b3a7640000 is 10^18 wei, one ether, and 0x5208 is 21000 gas, the cost of a plain
        // transfer.
        post("4", "eth_sendTransaction", """[{"from":"$address","to":"$to","value":"0xde0b6b3a7640000","gas":"0x5208"}]""")
        compose.waitForText("Transaction Request")
        compose.onNodeWithText("Confirm").performClick()
        assert(Regex("""window.__hermesResolve\("4", "0x[0-9a-f]{64}", null\);""").matches(reply("4")))
        val chain = GlobalContext.get().get<CryptosChainService>()
        // With zero tolerance, the recipient must hold exactly 1.0, so it has to start empty.
        assertEquals(1.0, runBlocking { chain.evmBalance(rpc, to) }, 0.0)

        // Two requests at once are asked in turn, and each is answered.
        post("5", "eth_requestAccounts", "[]")
        post("6", "eth_requestAccounts", "[]")
        // Both requests are posted before either is answered, and the sheets come in posting
        // order, 5 then 6.
        for (id in listOf("5", "6")) {
            compose.waitForText("Connection Request")
            compose.onNodeWithText("Confirm").performClick()
            assertEquals("""window.__hermesResolve("$id", ["$address"], null);""", reply(id))
        }
        // After a link to another site, the sheet names the site that asks.
        compose.runOnUiThread { webView()!!.loadUrl("https://other.example.net/") }
        post("7", "eth_requestAccounts", "[]")
        compose.waitForText("other.example.net")
    }

    @Test
    fun backFromATabOpenedFromTheBottomBarReturnsHome() {
        createWallet()
        compose.onNodeWithText("Browser").performClick()
        // Index 0 is the top bar's Back.
        compose.onAllNodesWithContentDescription("Back")[0].performClick() // top left; the lower one is the page's
        compose.waitForText("Total Portfolio")
        compose.onNodeWithText("Chats").performClick()
        compose.waitUntil { compose.onAllNodesWithText("Total Portfolio").fetchSemanticsNodes().isEmpty() }
        // System back from a tab returns to Home instead of closing the activity.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForText("Total Portfolio")
        assertFalse(compose.activity.isFinishing)
    }

    @Test
    fun settingsKeepNotificationsSignOutAndRemoveTheWallet() {
        createWallet()
        // A push distributor is installed and has handed the app its endpoint.
        shadowOf(compose.activity.packageManager).addResolveInfoForIntent(Intent("org.unifiedpush.android.distributor.REGISTER"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "io.heckel.ntfy"; name = "Distributor" } })
        // The test writes the endpoint itself, as if the distributor had delivered it.
        storage.put("push_endpoint", "https://ntfy.example/up/1")
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForText("Push notifications")
        compose.onNodeWithText("Alerts for incoming payments").assertExists()
        // Off, then on again: the choice is kept for Home and the next visit, and as off removed
        // the endpoint, on asks for the permission again.
        repeat(2) { compose.onAllNodes(isToggleable())[0].performClick() }
        assertEquals("true", storage.get("notifications_enabled"))
        // Turning notifications back on opens the system's app notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(compose.activity.application).nextStartedActivity?.action)

        compose.onNodeWithText("Sign out").performScrollTo().performClick()
        // Matches the confirm button: clickable, labelled Sign out, and not the node whose text
        // also contains "Your keys". onNode needs exactly one match.
        compose.onNode(hasClickAction() and hasText("Sign out") and !hasText("Your keys", substring = true)).performClick()
        compose.waitForText("Unlock your wallet")
        // Signing out drops the access token but keeps the wallet, which the same password then
        // unlocks.
        assertNull(storage.get("access_token"))
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Unlock").performClick()
        compose.waitForText("Total Portfolio")

        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Remove wallet").performScrollTo().performClick()
        // The capital W marks the dialog's confirm button, not the menu row tapped above.
        compose.onNodeWithText("Remove Wallet").performClick()
        compose.waitForText("One wallet, many chains")
        // Removing the wallet leads back to onboarding, and the keystore_ct entry is gone from
        // storage.
        assertNull(storage.get("keystore_ct"))
    }
}
