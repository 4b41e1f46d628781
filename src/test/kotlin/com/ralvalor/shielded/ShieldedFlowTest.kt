/*
 * Drives the shielded-pool screens end to end through MainActivity's Compose UI and checks the
 * chain and the repository behind them. Every test starts from openShieldedWallet, which creates a
 * wallet, funds its EVM address with 10 CRYPTOS and opens the shielded wallet. From that screen,
 * shield, rescan and unshield each run one UI round trip and come back to it, so they must be
 * called while it is showing. The Koin singletons are fetched on each use, so the assertions read
 * the same storage, repository and crypto the UI just used. Balances come straight from the Hermes
 * EVM RPC through evmBalance.
 */
package com.ralvalor.shielded

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.MainActivity
import com.ralvalor.SecureStorage
import com.ralvalor.createWalletFromStart
import com.ralvalor.crypto.WalletSession
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.shielded.data.ShieldedApiService
import com.ralvalor.shielded.data.ShieldedCrypto
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.waitForText
import com.ralvalor.wallet.fund
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import java.util.Locale

/** The shielded pool's jobs from MainActivity, against the stand-in Hermes chain and prover. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ShieldedFlowTest {
    /**
     * Launches MainActivity before each test; every UI step goes through this rule.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val hermes = KnownChains.hermesTestnet
    private val password = "password1"
    /**
     * A getter, so each use looks up the container that is running for the current test instead of
     * keeping one from when the class was built.
     */
    private val koin get() = GlobalContext.get()
    private val storage get() = koin.get<SecureStorage>()
    private val repository get() = koin.get<ShieldedRepository>()

    /**
     * Matches only clickable nodes with this text, so a heading or label with the same words does
     * not match or make the match ambiguous.
     */
    private fun button(text: String) = compose.onNode(hasClickAction() and hasText(text))

    /** A new wallet, made on the Create wallet screen, with 10 CRYPTOS on Hermes Testnet, at its shielded wallet. */
    private fun openShieldedWallet() {
        compose.createWalletFromStart(password)
        // The !! fails the test at once if Hermes has no EVM RPC or the new wallet stored no EVM
        // address.
        fund(hermes.evmRpc!!, storage.get("evm_address")!!, "10")
        compose.onNodeWithText("Wallet").performClick()
        // The chain selector first shows the default chain; tapping it and then Hermes switches
        // the wallet to Hermes.
        compose.waitForText(KnownChains.default.name, millis = 30_000)
        compose.onNodeWithText(KnownChains.default.name).performClick()
        compose.onNodeWithText(hermes.name).performClick()
        // Waiting for the funded balance proves the transfer landed before the shielded screen is
        // opened.
        compose.waitForText("10 CRYPTOS", millis = 30_000)
        button("Shielded").performClick()
        // A fresh wallet must start with no notes; later rescans compare against this empty state.
        compose.waitForText("No shielded notes yet", millis = 30_000)
    }

    /** Shields [amount] from the shielded wallet, to [recipient] or (blank) the wallet's own address, and comes back. */
    private fun shield(amount: String, recipient: String = "") {
        compose.onNodeWithContentDescription("Shield").performClick()
        compose.onNodeWithText("Amount").performTextInput(amount)
        // The field is prefilled with the wallet's own address, so it is replaced rather than
        // appended to, and only when a recipient is given.
        if (recipient.isNotEmpty()) compose.onNodeWithText("Shielded address").performTextReplacement(recipient)
        compose.onNodeWithText("Wallet password").performTextInput(password)
        button("Shield").performClick()
        compose.waitForText("Shield transaction submitted", millis = 30_000)
        compose.onNodeWithText("Done").performClick()
    }

    /**
     * Taps Refresh and waits up to 30 s for expect, so callers pass text that appears only once
     * the new scan has finished.
     */
    private fun rescan(expect: String) {
        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.waitForText(expect, millis = 30_000)
    }

    /** Unshields the note shown as [noteText] to [to]; returns the error shown, or null once it went through. */
    private fun unshield(noteText: String, to: String): String? {
        // Opens the spend screen of the first listed note; the assertExists below checks that it
        // opened on the expected note.
        compose.onAllNodesWithContentDescription("Spend with Halo 2")[0].performClick()
        compose.waitForText("Note to spend", millis = 30_000)
        compose.onNodeWithText(noteText).assertExists()
        compose.onNodeWithText("Recipient address").performTextReplacement(to)
        compose.onNodeWithText("Wallet password").performTextInput(password)
        button("Unshield").performScrollTo().performClick()
        // Waits for either the success text or any text containing "failed", so a refusal returns
        // early instead of timing out.
        compose.waitUntil(30_000) {
            compose.onAllNodes(hasText("Unshielded to $to") or hasText("failed", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // Joins the Text of the first failing node; with no such node the chain of ?. gives null,
        // which callers read as success.
        val error = compose.onAllNodes(hasText("failed", substring = true)).fetchSemanticsNodes().firstOrNull()
            ?.config?.get(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString()
        // Back runs on success and on failure alike, so the caller is always back on the shielded
        // wallet.
        compose.onNodeWithContentDescription("Back").performClick()
        return error
    }

    private fun evmBalance(address: String) = runBlocking { koin.get<CryptosChainService>().evmBalance(hermes.evmRpc!!, address) }

    @Test
    fun shieldRescanAndUnshieldToAnEvmAddress() {
        openShieldedWallet()
        // The wallet secret set by wallet creation; the expected viewing key and receive address
        // below are computed from it.
        val secret = WalletSession.secret!!
        compose.onNodeWithContentDescription("Viewing key").performClick()
        compose.waitForText(runBlocking { repository.getViewingKey(secret) })
        Espresso.pressBack()
        compose.onNodeWithContentDescription("Shielded receive address").performClick()
        // The receive address shown must be the one derived at index 0.
        compose.waitForText(koin.get<ShieldedCrypto>().deriveAddress(secret, 0))
        Espresso.pressBack()

        val from = storage.get("evm_address")!!
        compose.onNodeWithContentDescription("Shield").performClick()
        compose.onNodeWithText("Amount").performTextInput("2")
        // A wrong password must be refused before anything is sent; the balance check below
        // expects exactly 10.
        compose.onNodeWithText("Wallet password").performTextInput("wrong password")
        button("Shield").performClick()
        compose.waitForText("Wrong password", millis = 30_000)
        assertEquals(10.0, evmBalance(from), 0.0)
        compose.onNodeWithText("Wallet password").performTextReplacement(password)
        button("Shield").performClick()
        compose.waitForText("Shield transaction submitted", millis = 30_000)
        // 2 CRYPTOS and the gas leave the account; the note holds 2 less the 0.5% shielding fee.
        assertEquals(8.0, evmBalance(from), 1e-3)
        compose.onNodeWithText("Done").performClick()
        // 2 less 0.5 % is 2 × 0.995 = 1.99, shown as "1.99 CRYPTOS" in the list and as "1.990000
        // CRYPTOS" in the total.
        rescan("1.99 CRYPTOS")
        compose.onNodeWithText("1.990000 CRYPTOS").assertExists()

        // Funds the wallet's Cosmos account, which pays for the unshield broadcast.
        fund(hermes.restApi!!, storage.get("cosmos_address")!!, "1")
        // single() fails unless exactly one note is cached; its lysisHex is used afterwards to ask
        // the chain whether it was spent.
        val note = repository.getCachedNotes().single()
        val to = "0x3333333333333333333333333333333333333333"
        assertEquals(null, unshield("1.99 CRYPTOS", to))
        // The recipient gets the full 1.99 with a zero tolerance, so unshielding takes nothing
        // more from the note's value.
        assertEquals(1.99, evmBalance(to), 0.0)
        assertTrue(runBlocking { koin.get<ShieldedApiService>().getLysisStatus(note.lysisHex).getOrThrow().is_spent })
        rescan("No shielded notes yet")
        compose.onNodeWithText("0.000000 CRYPTOS").assertExists()
    }

    @Test
    fun shieldAmountsAndNoteDepthFollowTheChain() {
        openShieldedWallet()
        val locale = Locale.getDefault()
        // While the Shield screen opens, the default locale is German, which writes decimals with
        // a comma; the wait expects "10.000000", so the amount must not follow the default locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            compose.onNodeWithContentDescription("Shield").performClick()
            compose.waitForText("Available: 10.000000 CRYPTOS", millis = 30_000)
        } finally {
            // Restores the locale even if the wait fails, so later tests are not affected.
            Locale.setDefault(locale)
        }
        compose.onNodeWithContentDescription("Back").performClick()
        // The note holds the typed amount less the fee: 1000001 - 5000 units.
        shield("1.000001")
        val bob = "legal winner thank year wave sausage worth useful legal winner thank yellow"
        // This shield goes to a different wallet's address, so it adds no note here but adds a
        // block after the first note's.
        shield("1", recipient = koin.get<ShieldedCrypto>().deriveAddress(bob, 0))
        rescan("0.995001 CRYPTOS")
        // One block (the second shield) has passed since the note's.
        compose.onAllNodesWithContentDescription("Spend with Halo 2")[0].performClick()
        // The spend screen counts the blocks the note still has to wait from the block the note is
        // in.
        compose.waitForText("about 749 more blocks", substring = true, millis = 30_000)
    }

    @Test
    fun notesReachOnlyTheirOwnerAndARefusedUnshieldLeavesTheNoteUnspent() {
        openShieldedWallet()
        val bob = "legal winner thank year wave sausage worth useful legal winner thank yellow"
        val crypto = koin.get<ShieldedCrypto>()
        // A note sent to bob's address must not show up in this wallet's scan.
        shield("1", recipient = crypto.deriveAddress(bob, 0))
        rescan("No shielded notes yet")
        // A second repository built with bob's mnemonic and the same crypto, API and storage finds
        // exactly one note: 1000000 units less 0.5 % is 995000.
        val bobsNotes = runBlocking { ShieldedRepository(crypto, koin.get(), storage).scanNotes(bob).getOrThrow() }
        assertEquals(listOf(995_000L), bobsNotes.map { it.value })

        shield("1")
        shield("0.5")
        // The own notes are 0.995 and 0.5 × 0.995 = 0.4975; waiting for the smaller one shows that
        // both shields have been scanned.
        rescan("0.4975 CRYPTOS")
        val to = "0x4444444444444444444444444444444444444444"
        compose.onAllNodesWithContentDescription("Spend with Halo 2")[0].performClick()
        compose.waitForText("Note to spend", millis = 30_000)
        // A cut-off address must be refused on the screen with the validation message, before any
        // password is given or anything is sent.
        compose.onNodeWithText("Recipient address").performTextReplacement("0x4444")
        button("Unshield").performScrollTo().performClick()
        compose.onNodeWithText("Enter a valid 0x EVM address.").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        // Too little for the fee: the chain refuses the broadcast and the note stays unspent.
        val cosmos = storage.get("cosmos_address")!!
        // 0.001 CRYPTOS on the Cosmos account is below the broadcast fee, so the chain refuses
        // with "insufficient funds".
        fund(hermes.restApi!!, cosmos, "0.001")
        val refused = unshield("0.995 CRYPTOS", to)!!
        assertTrue(refused, refused.contains("insufficient funds"))
        // Both notes stay cached, because the refused spend did not mark the note as spent.
        assertEquals(2, repository.getCachedNotes().size)
        // Once funded, both notes go out, the second signed with the account's next sequence.
        fund(hermes.restApi!!, cosmos, "1")
        assertEquals(null, unshield("0.995 CRYPTOS", to))
        // Waits until the rescan shows only one unspent note before spending the other one.
        rescan("Notes (1 unspent)")
        assertEquals(null, unshield("0.4975 CRYPTOS", to))
        // Together the recipient must get 0.995 + 0.4975 = 1.4925.
        assertEquals(0.995 + 0.4975, evmBalance(to), 1e-9)
        rescan("No shielded notes yet")
    }
}
