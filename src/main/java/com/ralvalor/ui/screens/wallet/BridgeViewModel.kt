/*
 * Runs a bridge form for moving the native coin from the selected EVM chain to another chain. The
 * init block reads the selected network and the stored EVM address to seed the starting
 * BridgeState. The on* setters edit single fields through the one MutableStateFlow. bridge()
 * checks the form, then on a background dispatcher decrypts the keystore, signs the lock call and
 * broadcasts it. The progress and the outcome reach the UI through isBridging, txHash and error.
 */
package com.ralvalor.ui.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.EncryptedKeystore
import com.ralvalor.data.chain.BridgeConfig
import com.ralvalor.data.chain.ChainKind
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.data.chain.decimalToWei
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ViewModel for the bridge lock path. Builds the lock(amount, destChainId,
// recipient) calldata and sends the amount as msg.value to the bridge contract
// on the current EVM chain.
//
// SAFETY:
//  - The lock transaction is signed locally with the user's key from the
//    EncryptedKeystore; only the signed raw transaction is sent.
//  - The per-tx cap and the address check run before the tx is built.
class BridgeViewModel(
    private val wallet: CryptoWallet,
    private val storage: SecureStorage,
    private val chain: CryptosChainService,
) : ViewModel() {

    private val _state = MutableStateFlow(BridgeState())
    val state: StateFlow<BridgeState> = _state.asStateFlow()

    init {
        val net = KnownChains.byId(storage.get("selected_network"))
        // With no evmChainId the list is empty, so selectedDest starts as null and bridge() stops
        // at "Pick a destination chain."
        val destinations = net.evmChainId?.let { BridgeConfig.destinationsFrom(it) }.orEmpty()
        val evmAddr = storage.get("evm_address").orEmpty()
        _state.update {
            it.copy(
                sourceName = net.name,
                symbol = net.symbol,
                supported = net.kind == ChainKind.EVM_COSMOS,
                destinations = destinations,
                selectedDest = destinations.firstOrNull(),
                // Default the recipient to the user's own EVM address.
                recipient = evmAddr,
            )
        }
    }

    fun onAmount(v: String) = _state.update { it.copy(amount = v.filter { c -> c.isDigit() || c == '.' }) }
    /**
     * Trimming stops pasted spaces from failing the address regex in bridge().
     */
    fun onRecipient(v: String) = _state.update { it.copy(recipient = v.trim()) }
    fun onDest(d: BridgeConfig.BridgeDest) = _state.update { it.copy(selectedDest = d) }
    fun onPassword(v: String) = _state.update { it.copy(password = v) }
    /**
     * Recipient and selected destination are kept, so repeating a bridge to the same target needs
     * only a new amount and password.
     */
    fun reset() = _state.update { it.copy(amount = "", password = "", isBridging = false, txHash = null, error = null) }

    fun bridge() {
        // One snapshot is used for every check and inside the coroutine, so edits made after the
        // tap don't change the transaction.
        val s = _state.value
        // The network is read again from storage rather than taken from the values set in init.
        val net = KnownChains.byId(storage.get("selected_network"))

        // -- Preconditions -------------------------------------------------
        if (net.kind != ChainKind.EVM_COSMOS || net.evmChainId == null || net.evmRpc == null) {
            _state.update { it.copy(error = "Bridging from ${net.name} isn't supported yet.") }
            return
        }
        val dest = s.selectedDest
        if (dest == null) {
            _state.update { it.copy(error = "Pick a destination chain.") }
            return
        }
        // Checks the form only: 0x followed by exactly 40 hex digits in any case.
        if (!s.recipient.matches(Regex("^0x[0-9a-fA-F]{40}$"))) {
            _state.update { it.copy(error = "Enter a valid 0x destination address.") }
            return
        }
        val amt = s.amount.toDoubleOrNull()
        if (amt == null || amt <= 0.0) { _state.update { it.copy(error = "Enter a valid amount.") }; return }
        // The cap is compared against the decimal amount as a Double, before any conversion to
        // wei.
        if (amt > BridgeConfig.PER_TX_LIMIT_CRYPTOS) {
            _state.update { it.copy(error = "Exceeds per-tx limit of 100000 ${net.symbol}.") }
            return
        }
        if (s.password.isEmpty()) { _state.update { it.copy(error = "Enter your wallet password.") }; return }
        // -- Submit --------------------------------------------------------
        _state.update { it.copy(isBridging = true, error = null) }
        viewModelScope.launch {
            try {
                val hash = withContext(Dispatchers.Default) {
                    val ks = EncryptedKeystore(
                        storage.get("keystore_ct") ?: error("No wallet"),
                        storage.get("keystore_nonce").orEmpty(),
                        storage.get("keystore_salt") ?: error("No salt"),
                    )
                    // A wrong password ends up in the catch block, where it may be mapped to
                    // "Wrong password".
                    val secret = wallet.decryptSecret(ks, s.password)
                    val isPk = storage.get("keystore_type") == "PRIVATE_KEY"
                    // The sender comes from storage and is not derived from the decrypted secret.
                    val from = storage.get("evm_address") ?: error("No EVM address")

                    // Converts the original amount string, not the parsed Double, with 18
                    // decimals.
                    val amountWei = decimalToWei(s.amount, 18)
                    val calldata = wallet.bridgeLockCalldata(amountWei, dest.destChainId, s.recipient)
                    // Fixed 250k gas limit; the amount itself is sent as msg.value.
                    val nonce = chain.evmNonce(net.evmRpc, from)
                    // Floors the RPC gas price at 1_000_000_000 wei, so a reply of 0 or 500 is
                    // sent as 1_000_000_000.
                    val gasPrice = chain.evmGasPriceWei(net.evmRpc).coerceAtLeast(1_000_000_000L)
                    val raw = wallet.signEvmContractCall(
                        secret = secret,
                        isPrivateKey = isPk,
                        chainId = net.evmChainId,
                        nonce = nonce,
                        gasPrice = gasPrice,
                        gasLimit = 250_000,
                        toAddress = BridgeConfig.VAULT,
                        valueWei = amountWei,
                        dataHex = calldata,
                    )
                    chain.sendRawEvm(net.evmRpc, raw)
                }
                _state.update { it.copy(isBridging = false, txHash = hash) }
            } catch (e: Exception) {
                val raw = e.message ?: "Bridge failed"
                // Messages containing "pad" or "tag" in any case become "Wrong password". Others,
                // such as "No wallet", are shown as they are, and a null message shows "Bridge
                // failed".
                val msg = if (raw.contains("pad", true) || raw.contains("tag", true)) "Wrong password" else raw
                _state.update { it.copy(isBridging = false, error = msg) }
            }
        }
    }
}
