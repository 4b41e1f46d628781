/*
 * Drives wallet creation and import for the UI by checking a recovery phrase or private key, then
 * passing it with a password to one save routine. That routine derives addresses, encrypts and
 * stores the secret, opens the session and tries backend sign-in. The screen sees results only
 * through the exposed state flow, where failures appear as error messages. Creating a wallet needs
 * generateNewMnemonic before finishCreate, because finishCreate reads the phrase that call put in
 * state.
 */
package com.ralvalor.ui.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.BtcAddresses
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.WalletAccounts
import com.ralvalor.crypto.WalletSession
import com.ralvalor.data.remote.BackendAuthenticator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class WalletAuthViewModel(
    private val wallet: CryptoWallet,
    private val storage: SecureStorage,
    private val backendAuth: BackendAuthenticator,
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; observers get the read-only view below.
     */
    private val _state = MutableStateFlow(WalletAuthState())
    val state: StateFlow<WalletAuthState> = _state.asStateFlow()

    fun clearError() = _state.update { it.copy(error = null) }

    fun generateNewMnemonic() {
        // Replaces any earlier phrase; nothing is derived or stored until finishCreate.
        _state.update { it.copy(generatedMnemonic = wallet.generateMnemonic(), error = null) }
    }

    fun importMnemonic(phrase: String, password: String) {
        // Trims, lowercases and collapses runs of whitespace, so "  Abandon\n\tZoo " becomes
        // "abandon zoo" before validation and storage.
        val clean = phrase.trim().lowercase().replace(Regex("\\s+"), " ")
        if (!wallet.isValidMnemonic(clean)) {
            _state.update { it.copy(error = "Invalid recovery phrase. Check the words and order.") }
            return
        }
        persist(clean, SecretType.MNEMONIC, password)
    }

    fun importPrivateKey(privateKeyHex: String, password: String) {
        val clean = privateKeyHex.trim()
        if (!wallet.isValidPrivateKey(clean)) {
            _state.update { it.copy(error = "Invalid private key. Expected 64 hex characters.") }
            return
        }
        persist(clean, SecretType.PRIVATE_KEY, password)
    }

    fun finishCreate(password: String) {
        // Returns silently with no error when no phrase has been generated, including after a
        // successful save, which clears it.
        val phrase = _state.value.generatedMnemonic ?: return
        persist(phrase, SecretType.MNEMONIC, password)
    }

    private fun persist(secret: String, type: SecretType, password: String) {
        // Checked before the busy flag is set, so a short password never starts background work.
        if (password.length < 8) {
            _state.update { it.copy(error = "Password must be at least 8 characters.") }
            return
        }
        // isBusy stays true until one of the two updates at the end of the coroutine resets it.
        _state.update { it.copy(isBusy = true, error = null) }
        viewModelScope.launch {
            try {
                // Derivation, encryption and every storage write run on the Default dispatcher,
                // and the derived accounts are returned for the state.
                val accounts = withContext(Dispatchers.Default) {
                    val derived = when (type) {
                        SecretType.MNEMONIC -> wallet.deriveAccounts(secret)
                        // A raw key yields one EVM address for both native and limited.
                        SecretType.PRIVATE_KEY -> WalletAccounts(
                            cosmos = wallet.cosmosAddressFromPrivateKey(secret),
                            evmNative = wallet.evmAddressFromPrivateKey(secret),
                            evmLimited = wallet.evmAddressFromPrivateKey(secret),
                            solana = "",
                            btc = BtcAddresses("", "", "", ""),
                        )
                    }
                    // Ciphertext, nonce and salt go under separate keys, next to the secret type
                    // name.
                    val blob = wallet.encryptSecret(secret, password)
                    storage.put("keystore_ct", blob.ciphertext)
                    storage.put("keystore_nonce", blob.nonce)
                    storage.put("keystore_salt", blob.salt)
                    storage.put("keystore_type", type.name)
                    storage.put("cosmos_address", derived.cosmos)
                    storage.put("evm_address", derived.evmNative)
                    storage.put("evm_limited_address", derived.evmLimited)
                    storage.put("solana_address", derived.solana)
                    storage.put("btc_taproot", derived.btc.taproot)
                    storage.put("btc_native_segwit", derived.btc.nativeSegwit)
                    storage.put("btc_nested_segwit", derived.btc.nestedSegwit)
                    storage.put("btc_legacy", derived.btc.legacy)
                    derived
                }
                // Reached only after every storage write succeeds; an exception before this point
                // skips the session and lands in the catch block.
                WalletSession.set(secret, type == SecretType.PRIVATE_KEY)
                // Backend sign-in failures do not block wallet creation.
                runCatching { backendAuth.authenticate(secret, type == SecretType.PRIVATE_KEY) }
                // Clearing generatedMnemonic makes a repeated finishCreate call do nothing.
                _state.update { it.copy(isBusy = false, accounts = accounts, created = true, generatedMnemonic = null) }
            } catch (e: Exception) {
                // Uses a fixed message when the exception has none.
                _state.update { it.copy(isBusy = false, error = e.message ?: "Failed to create wallet") }
            }
        }
    }
}
