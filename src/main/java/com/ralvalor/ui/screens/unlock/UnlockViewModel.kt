/*
 * Drives the unlock screen through one observable state flow. unlock reads the stored encrypted
 * keystore, decrypts it with the typed password off the main thread, puts the secret in
 * WalletSession, tries backend sign-in and then marks the state unlocked. Failures become an error
 * message.
 */
package com.ralvalor.ui.screens.unlock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.EncryptedKeystore
import com.ralvalor.crypto.WalletSession
import com.ralvalor.data.remote.BackendAuthenticator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class UnlockViewModel(
    private val wallet: CryptoWallet,
    private val storage: SecureStorage,
    private val backendAuth: BackendAuthenticator,
) : ViewModel() {

    private val _state = MutableStateFlow(UnlockState())
    val state: StateFlow<UnlockState> = _state.asStateFlow()
    /**
     * Resets the screen state to its defaults after clearing storage.
     */
    fun forgetWallet() { storage.clear(); _state.update { UnlockState() } }


    /** Stored EVM address, or an empty string if none is stored. */
    val evmAddress: String get() = storage.get("evm_address") ?: ""

    /**
     * Editing the password also clears any shown error.
     */
    fun onPassword(v: String)  { _state.update { it.copy(password = v, error = null) } }

    fun unlock() {
        val pw = _state.value.password
        // An empty password is rejected before any storage or crypto work, and isBusy stays false.
        if (pw.isEmpty()) { _state.update { it.copy(error = "Enter your password.") }; return }
        _state.update { it.copy(isBusy = true, error = null) }
        viewModelScope.launch {
            try {
                // Decryption runs on Dispatchers.Default, keeping it off the main thread.
                withContext(Dispatchers.Default) {
                    // A missing ciphertext or salt throws through error(), and the catch shows
                    // that text. A missing nonce becomes an empty string instead.
                    val enc = EncryptedKeystore(
                        ciphertext = storage.get("keystore_ct")    ?: error("No wallet on this device"),
                        nonce      = storage.get("keystore_nonce") ?: "",
                        salt       = storage.get("keystore_salt")  ?: error("No salt"),
                    )
                    val secret = wallet.decryptSecret(enc, pw)
                    // Any keystore_type other than PRIVATE_KEY, including none stored, is treated
                    // as not a private key.
                    val isPk   = storage.get("keystore_type") == "PRIVATE_KEY"
                    // The session is set before backend sign-in, so a failed sign-in still leaves
                    // the wallet unlocked.
                    WalletSession.set(secret, isPrivateKey = isPk)
                    // A failed backend sign-in does not block unlocking.
                    runCatching { backendAuth.authenticate(secret, isPrivateKey = isPk) }
                }
                _state.update { it.copy(isBusy = false, unlocked = true) }
            } catch (e: Exception) {
                // An exception with no message falls back to a generic text.
                val message = e.message ?: "Unlock failed"
                // Messages containing "pad" or "tag" in any case show as Wrong password. For
                // example, "Bad tag" becomes Wrong password, while "No salt" is shown unchanged.
                _state.update { it.copy(
                    isBusy = false,
                    error  = if (message.contains("pad", ignoreCase = true) || message.contains("tag", ignoreCase = true))
                        "Wrong password"
                    else
                        message
                ) }
            }
        }
    }
}
