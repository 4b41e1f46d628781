/*
 * Checks the rules in the wallet view models as Koin builds them, without composing screens. It
 * covers which network applies when none or an unknown one is saved, the form refusals of Send and
 * Bridge, and the node's error text. It also checks how Max writes a small balance and that a late
 * fetch after a network switch is dropped. Tests needing a wallet create one with
 * WalletAuthViewModel and run the main looper through runLooperUntil until the awaited state
 * appears.
 */
package com.ralvalor.wallet

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.SecureStorage
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.runLooperUntil
import com.ralvalor.ui.screens.wallet.BridgeViewModel
import com.ralvalor.ui.screens.wallet.SendViewModel
import com.ralvalor.ui.screens.wallet.WalletAuthViewModel
import com.ralvalor.ui.screens.wallet.WalletViewModel
import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.createClientPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The rules under the wallet's jobs, on the view models as Koin makes them. */
@RunWith(AndroidJUnit4::class)
class WalletRulesTest {
    /**
     * The app's own Koin, so storage and view models are the ones the app would use.
     */
    private val koin = GlobalContext.get()
    private val storage: SecureStorage = koin.get()
    private val to = "0x1111111111111111111111111111111111111111"

    @Test
    fun withoutASavedNetworkEachScreenUsesTheDefaultOne() {
        assertEquals(KnownChains.default, koin.get<WalletViewModel>().uiState.value.selected)
        assertEquals(KnownChains.default.name, koin.get<SendViewModel>().state.value.networkName)
        assertEquals(KnownChains.default.name, koin.get<BridgeViewModel>().state.value.sourceName)
        // An id that no known chain has, so a fresh WalletViewModel falls back to the default
        // again.
        storage.put("selected_network", "gone-network")
        assertEquals(KnownChains.default, koin.get<WalletViewModel>().uiState.value.selected)
    }

    @Test
    fun sendAsksToConfirmOnlyAValidForm() {
        val vm = koin.get<SendViewModel>()
        // Sets all three fields on each call so one case's input never carries into the next; the
        // error is read after prepareConfirm.
        fun refusal(recipient: String, amount: String, password: String): String? {
            vm.onRecipient(recipient); vm.onAmount(amount); vm.onPassword(password)
            vm.prepareConfirm()
            return vm.state.value.error
        }
        // Each case breaks one field and keeps the others valid. The address is empty or 4 hex
        // digits, the amount is zero or has two dots, and the password is empty.
        assertEquals("Enter a valid 0x recipient address.", refusal("", "1.5", "password1"))
        assertEquals("Enter a valid 0x recipient address.", refusal("0x1234", "1.5", "password1"))
        assertEquals("Enter a valid amount.", refusal(to, "0", "password1"))
        assertEquals("Enter a valid amount.", refusal(to, "1.2.3", "password1"))
        assertEquals("Enter your wallet password.", refusal(to, "1.5", ""))
        assertFalse(vm.state.value.confirmPending)
        assertEquals(null, refusal(to, "1.5", "password1"))
        assertTrue(vm.state.value.confirmPending)
        vm.cancelConfirm()
        assertFalse(vm.state.value.confirmPending)

        // The saved network is read when confirming, so the same view model now refuses a form it
        // just accepted.
        storage.put("selected_network", KnownChains.solanaDevnet.id)
        assertEquals("Sending on Solana Devnet isn't supported yet.", refusal(to, "1.5", "password1"))
    }

    @Test
    fun sendShowsTheNodesRefusal() {
        koin.get<WalletAuthViewModel>().apply { generateNewMnemonic(); finishCreate("password1") }
        runLooperUntil { storage.get("evm_address") != null }
        val vm = koin.get<SendViewModel>()
        vm.onRecipient(to); vm.onAmount("1"); vm.onPassword("password1")
        vm.confirmSend()
        runLooperUntil { vm.state.value.error != null }
        // The node's error text reaches the form as sent; the new wallet holds 0, so the send
        // cannot pay.
        assertEquals("insufficient funds for gas * price + value: balance 0", vm.state.value.error)
    }

    @Test
    fun sendMaxPutsASmallBalanceAsAPlainDecimal() {
        koin.get<WalletAuthViewModel>().apply { generateNewMnemonic(); finishCreate("password1") }
        runLooperUntil { storage.get("evm_address") != null }
        fund(KnownChains.default.evmRpc!!, storage.get("evm_address")!!, "0.0005")
        val vm = koin.get<SendViewModel>()
        runLooperUntil { vm.state.value.balance > 0 }
        // 0.0005 printed as a Double would read 5.0E-4; Max must put the plain decimal in the
        // amount field.
        vm.onMax()
        assertEquals("0.0005", vm.state.value.amount)
    }

    @Test
    fun aFetchStillRunningWhenTheNetworkChangesWritesNothing() {
        koin.get<WalletAuthViewModel>().apply { generateNewMnemonic(); finishCreate("password1") }
        runLooperUntil { storage.get("evm_address") != null }
        // Testnet Beta's node answers a second late (a wait off the paused main looper), so its
        // fetch ends after Solana's.
        val slowBeta = koin.get<HttpClient>().config {
            install(createClientPlugin("SlowBeta") {
                // Only requests to Beta's host wait 1000 ms, and they wait on Dispatchers.IO, so
                // the delay does not need the paused main looper to advance.
                onRequest { r, _ -> if ("testnet-beta" in r.url.host) withContext(Dispatchers.IO) { delay(1_000) } }
            })
        }
        // Built by hand to give it the slowed client instead of the one Koin holds.
        val vm = WalletViewModel(storage, CryptosChainService(slowBeta))
        val betaFetch = vm.refresh()
        vm.switchNetwork(KnownChains.solanaDevnet)
        // Both fetches must end; the state must then be Solana's, which shows the late Beta answer
        // wrote nothing.
        runLooperUntil { betaFetch.isCompleted && !vm.uiState.value.isLoading }
        assertEquals("SOL", vm.uiState.value.symbol)
        assertEquals(listOf("Solana"), vm.uiState.value.balanceLines.map { it.label })
    }

    @Test
    fun bridgeRefusesBadForms() {
        val vm = koin.get<BridgeViewModel>()
        fun refusal(recipient: String, amount: String): String? {
            vm.onRecipient(recipient); vm.onAmount(amount); vm.onPassword("password1")
            vm.bridge()
            return vm.state.value.error
        }
        // A cryptos1 form is not a 0x address, an empty amount is not a number, and 100000.5
        // exceeds the 100000 limit by 0.5.
        assertEquals("Enter a valid 0x destination address.", refusal("cryptos1abc", "1"))
        assertEquals("Enter a valid amount.", refusal(to, ""))
        assertEquals("Exceeds per-tx limit of 100000 CRYPTOS.", refusal(to, "100000.5"))
        // The source chain is never offered as its own destination.
        assertFalse(vm.state.value.destinations.any { it.destChainId == KnownChains.default.evmChainId })

        // With Solana Mainnet saved as the source, even a valid form is refused.
        storage.put("selected_network", KnownChains.solanaMainnet.id)
        assertEquals("Bridging from Solana Mainnet isn't supported yet.", refusal(to, "1"))
    }
}
