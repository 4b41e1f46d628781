/*
 * Holds the state of a send form for an EVM-style chain and turns valid input into a signed,
 * broadcast transfer. Setup reads the selected network from storage and fetches a balance when
 * that network has an EVM endpoint. The input handlers clear any error. send runs its checks in
 * order and stops at the first failure. With confirmed false it only raises confirmPending, and
 * confirmSend clears that flag before running the full path off the main thread.
 */
package com.ralvalor.ui.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.EncryptedKeystore
import com.ralvalor.data.chain.ChainKind
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendViewModel(
    private val wallet: CryptoWallet,
    private val storage: SecureStorage,
    private val chain: CryptosChainService,
) : ViewModel() {

    private val _state = MutableStateFlow(SendState())
    val state: StateFlow<SendState> = _state.asStateFlow()

    init {
        val chainSpec = KnownChains.byId(storage.get("selected_network"))
        _state.update {
            it.copy(
                networkName = chainSpec.name,
                assetSymbol = chainSpec.symbol,
                supported = chainSpec.kind == ChainKind.EVM_COSMOS,
            )
        }
        val evmRpc = chainSpec.evmRpc
        if (evmRpc != null) viewModelScope.launch {
            // A failed balance call is dropped, so balance keeps its default; a missing stored
            // address is passed as an empty string.
            runCatching { chain.evmBalance(evmRpc, storage.get("evm_address").orEmpty()) }
                .onSuccess { b -> _state.update { it.copy(balance = b) } }
        }
    }

    fun onRecipient(v: String) = _state.update { it.copy(recipient = v.trim(), error = null) }
    /**
     * Only digits and dots survive, so "1,5 ETH" becomes "15"; "1.2.3" also survives here and is
     * rejected later by send.
     */
    fun onAmount(v: String) = _state.update { it.copy(amount = v.filter { c -> c.isDigit() || c == '.' }, error = null) }
    fun onPassword(v: String) = _state.update { it.copy(password = v, error = null) }

    /**
     * Clears every field except the three network-derived ones, which are set only during setup
     * and would otherwise be lost.
     */
    fun reset() = _state.update { SendState(networkName = it.networkName, assetSymbol = it.assetSymbol, supported = it.supported) }

    /** Puts the whole balance in the amount field. */
    fun onMax() = onAmount(fmt(_state.value.balance))

    /** Runs the form's checks and, when they pass, asks for confirmation. */
    fun prepareConfirm() = send(confirmed = false)
    fun cancelConfirm() = _state.update { it.copy(confirmPending = false) }
    fun confirmSend() {
        cancelConfirm()
        send()
    }

    fun send(confirmed: Boolean = true) {
        val s = _state.value
        // The network is read again from storage rather than from state.
        val network = KnownChains.byId(storage.get("selected_network"))

        if (network.kind != ChainKind.EVM_COSMOS) {
            _state.update { it.copy(error = "Sending on ${network.name} isn't supported yet.") }
            return
        }
        // Needs 0x followed by exactly 40 hex digits in any letter case.
        if (!s.recipient.matches(Regex("^0x[0-9a-fA-F]{40}$"))) {
            _state.update { it.copy(error = "Enter a valid 0x recipient address.") }
            return
        }
        if (s.amount.toDoubleOrNull() == null || s.amount.toDouble() <= 0) {
            _state.update { it.copy(error = "Enter a valid amount.") }
            return
        }
        if (s.password.isEmpty()) {
            _state.update { it.copy(error = "Enter your wallet password.") }
            return
        }
        // confirmSend calls send again, so every check above re-runs on the current state before
        // anything is signed.
        if (!confirmed) {
            _state.update { it.copy(confirmPending = true, error = null) }
            return
        }

        _state.update { it.copy(isSending = true, error = null) }
        viewModelScope.launch {
            try {
                val raw = withContext(Dispatchers.Default) {
                    val ct = storage.get("keystore_ct") ?: error("No wallet")
                    val nonce = storage.get("keystore_nonce") ?: ""
                    val salt = storage.get("keystore_salt") ?: error("No salt")
                    val ks = EncryptedKeystore(ct, nonce, salt)
                    val secret = wallet.decryptSecret(ks, s.password)
                    val isPrivateKey = storage.get("keystore_type") == "PRIVATE_KEY"
                    val from = storage.get("evm_address") ?: error("No EVM address")

                    // These !! assertions throw inside the try, so a missing endpoint or chain id
                    // ends in the catch below.
                    val nonceValue = chain.evmNonce(network.evmRpc!!, from)
                    val gasPrice = chain.evmGasPriceWei(network.evmRpc)
                    // Raises any lower quote to 1 gwei: 200,000,000 wei becomes 1,000,000,000.
                    val gasPriceSafe = maxOf(gasPrice, 1_000_000_000L) // >= 1 gwei

                    // Gas limit is fixed at 21,000, the cost of a plain value transfer, and the
                    // amount is scaled with 18 decimals.
                    val signed = wallet.signEvmTransfer(
                        secret = secret,
                        isPrivateKey = isPrivateKey,
                        chainId = network.evmChainId!!,
                        nonce = nonceValue,
                        gasPrice = gasPriceSafe,
                        gasLimit = 21_000,
                        toAddress = s.recipient,
                        amountDecimal = s.amount,
                        decimals = 18,
                    )
                    chain.sendRawEvm(network.evmRpc, signed)
                }
                _state.update { it.copy(isSending = false, txHash = raw) }
            } catch (e: Exception) {
                // Messages containing "pad" or "tag", in any case, are shown as "Wrong password";
                // any other message passes through unchanged.
                val msg = e.message ?: "Send failed"
                _state.update {
                    it.copy(
                        isSending = false,
                        error = if (msg.contains("pad", true) || msg.contains("tag", true))
                            "Wrong password" else msg,
                    )
                }
            }
        }
    }
}
