/*
 * Publishes the shielded wallet screen state as a StateFlow that starts out loading. On creation
 * it reads the session secret. With none, it shows an empty, non-loading state; otherwise
 * emitReady derives the address and viewing key and adds the cached balance and notes. sync scans
 * notes, then rebuilds the whole state through emitReady on success or keeps the current state
 * with an error.
 */
package com.ralvalor.shielded.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.WalletSession
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShieldedWalletViewModel(
    private val repository: ShieldedRepository,
    private val storage: SecureStorage,
    private val proverService: ProverService,
) : ViewModel() {

    private companion object {
        const val KEY_MNEMONIC = "mnemonic"
    }

    /**
     * Starts as loading so the screen waits until initialize publishes the first real state.
     */
    private val _uiState = MutableStateFlow(ShieldedWalletUiState(isLoading = true))
    val uiState: StateFlow<ShieldedWalletUiState> = _uiState.asStateFlow()

    init {
        initialize()
    }

    private fun initialize() {
        viewModelScope.launch {
            val mnemonic = WalletSession.secret
            if (mnemonic.isNullOrBlank()) {
                _uiState.value = ShieldedWalletUiState(
                    isLoading = false,
                    shieldedAddress = "",
                )
                return@launch
            }

            emitReady(mnemonic)
        }
    }

    private suspend fun emitReady(mnemonic: String) {
        // Load key-derived fields; a failure leaves them empty
        val shieldedAddress = runCatching {
            repository.getShieldedAddress(mnemonic)
        }.getOrNull()?.bech32m ?: ""

        val viewingKey = runCatching {
            repository.getViewingKey(mnemonic)
        }.getOrDefault("")

        // Show cached data
        val cachedBalance = repository.getCachedBalance()
        val cachedNotes = repository.getCachedNotes()

        // Builds a fresh state instead of copying, so any earlier error or isSyncing flag is
        // cleared whenever this runs.
        _uiState.update {
            ShieldedWalletUiState(
                isLoading = false,
                isSyncing = false,
                balanceDisplay = "%.6f".format(cachedBalance.displayAmount),
                shieldedAddress = shieldedAddress,
                viewingKeyHex = viewingKey,
                notes = cachedNotes,
                proverConfigured = proverService.isConfigured(),
                error = null,
            )
        }
    }

    fun refresh() = sync()

    fun sync() {
        // Without a session secret this returns at once, and isSyncing is never set.
        val mnemonic = WalletSession.secret ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSyncing = true, error = null) }
            val result = repository.scanNotes(mnemonic)
            result.fold(
                onSuccess = {
                    emitReady(mnemonic)
                },
                onFailure = { err ->
                    _uiState.update {
                        // Keeps the previous balance, notes and address, and uses fixed text when
                        // the exception has no message.
                        it.copy(isSyncing = false, error = err.message ?: "Scan failed")
                    }
                },
            )
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
}
