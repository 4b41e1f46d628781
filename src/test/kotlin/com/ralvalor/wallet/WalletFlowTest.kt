/*
 * Runs the wallet screens inside MainActivity. openFundedWallet creates a wallet, credits 10
 * CRYPTOS to its EVM address on Testnet Beta through fund, and waits for the dashboard to show
 * them. Each test then works the dashboard, Send, Bridge or the WalletConnect entry. It checks the
 * screen and, where funds move, the balances read back through CryptosChainService.
 */
package com.ralvalor.wallet

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.MainActivity
import com.ralvalor.SecureStorage
import com.ralvalor.createWalletFromStart
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config

/** The wallet's jobs from MainActivity, against the stand-in chain. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class WalletFlowTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val beta = KnownChains.cryptosTestnetBeta
    private val password = "password1"

    /** From the start, through Create wallet, with the new wallet funded with 10 CRYPTOS on Testnet Beta, to its dashboard. */
    private fun openFundedWallet(): Map<String, String> {
        compose.createWalletFromStart(password)
        val storage = GlobalContext.get().get<SecureStorage>()
        // The three stored addresses, keyed by their storage keys; each must be set once creation
        // ends, or !! throws here.
        val address = listOf("cosmos_address", "evm_address", "solana_address").associateWith { storage.get(it)!! }
        // EVM funds go to the network's EVM RPC; the Cosmos and Solana credits below use the REST
        // API and the Solana RPC instead.
        fund(beta.evmRpc!!, address["evm_address"]!!, "10")
        compose.onNodeWithText("Wallet").performClick()
        compose.waitForText("10 CRYPTOS")
        return address
    }

    /**
     * Reads the balance from the chain service directly, so the check does not depend on what the
     * screen shows.
     */
    private fun evmBalance(address: String) =
        runBlocking { GlobalContext.get().get<CryptosChainService>().evmBalance(beta.evmRpc!!, address) }

    @Test
    fun dashboardShowsTheSelectedNetworksBalancesAddressesAndSwapPage() {
        val address = openFundedWallet()
        fund(beta.restApi!!, address["cosmos_address"]!!, "2.5")
        fund(KnownChains.solanaDevnet.solanaRpc!!, address["solana_address"]!!, "1.5")
        compose.onNodeWithContentDescription("Refresh").performClick()
        // After Refresh the total is 10 EVM plus 2.5 Cosmos, 12.5 CRYPTOS; the Solana credit is on
        // another network and is not part of it.
        compose.waitForText("12.5 CRYPTOS")
        compose.onNodeWithText("2.5 CRYPTOS").assertExists()
        // The first Copy button copies the Cosmos address, as the clipboard check shows.
        compose.onAllNodesWithText("Copy")[0].performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        assertEquals(address["cosmos_address"], clipboard.primaryClip!!.getItemAt(0).text)

        compose.onNodeWithText("Swap").performClick()
        compose.waitForText("https://cryptosswap.cryptos.com")
        compose.onNodeWithText("Assets").performClick()

        compose.onNodeWithText(beta.name).performClick()
        compose.onNodeWithText("Solana Devnet").performClick()
        compose.waitForText("1.5 SOL")
        // Once Solana Devnet is selected, its 1.5 SOL replaces the Beta balance on screen.
        compose.onNodeWithText("10 CRYPTOS").assertDoesNotExist()
        compose.onNodeWithText("Receive").performClick()
        compose.onNodeWithText("Receive SOL").assertExists()
        assertEquals(2, compose.onAllNodesWithText(address["solana_address"]!!).fetchSemanticsNodes().size)
    }

    @Test
    fun sendMovesTheAmountAndShowsTheHashButNotWithAWrongPassword() {
        val from = openFundedWallet()["evm_address"]!!
        val to = "0x2222222222222222222222222222222222222222"
        compose.onNodeWithText("Send").performClick()
        compose.onNodeWithText("Recipient address").performTextInput(to)
        compose.onNodeWithText("Amount (CRYPTOS)").performTextInput("1.5")
        compose.onNodeWithText("Wallet password").performTextInput("wrong password")
        compose.onNodeWithText("Send CRYPTOS").performClick()
        // Send opens a confirmation whose Sign button signs with the typed password.
        compose.onNodeWithText("Sign").performClick()
        compose.waitForText("Wrong password")
        // The wrong password moves nothing: the sender still holds exactly 10.
        assertEquals(10.0, evmBalance(from), 0.0)

        // Replaces the wrong password instead of appending to it.
        compose.onNodeWithText("Wallet password").performTextReplacement(password)
        compose.onNodeWithText("Send CRYPTOS").performClick()
        compose.onNodeWithText("Sign").performClick()
        compose.waitForText("Transaction sent")
        compose.onNodeWithText("0x", substring = true).assertExists()
        assertEquals(1.5, evmBalance(to), 0.0)
        // The fee is 21 000 gas at 1e-9 CRYPTOS each, 0.000021 in all, so the sender should hold
        // 10 − 1.5 − 0.000021 = 8.499979.
        assertEquals(10.0 - 1.5 - 21_000 * 1e-9, evmBalance(from), 1e-12)
    }

    @Test
    fun bridgeLocksTheAmountInTheVault() {
        openFundedWallet()
        compose.onNodeWithText("Bridge").performClick()
        compose.onNodeWithText("Amount (CRYPTOS)").performTextInput("2")
        compose.onNodeWithText("Wallet password").performTextInput(password)
        compose.onNodeWithText("Bridge CRYPTOS").performClick()
        compose.waitForText("Bridge transaction sent")
        // The 2 bridged CRYPTOS are expected in full at this fixed address.
        assertEquals(2.0, evmBalance("0x4cfF93bcDA89cd57A0Aaf64d259e7aEac0D89218"), 0.0)
    }

    @Test
    fun walletConnectIsOfferedAtLoginAndWaitsForTheWallet() {
        // No wallet is created here: the test only goes from the start screen to the wallet
        // chooser and then backs out of a pending connection.
        compose.mainClock.advanceTimeBy(2000)
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText("Connect a wallet").performClick()
        compose.onNodeWithText("MetaMask").performClick()
        compose.onNodeWithText("Connecting to MetaMask…").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Choose the wallet to connect").assertExists()
    }
}
