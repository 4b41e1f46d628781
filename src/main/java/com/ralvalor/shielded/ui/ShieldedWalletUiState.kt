/*
 * Immutable snapshot the wallet screen renders; defaults describe a first load: loading, zero
 * balance, empty address and key, no notes.
 */
package com.ralvalor.shielded.ui

import com.ralvalor.shielded.model.ShieldedNote

data class ShieldedWalletUiState(
    val isLoading: Boolean = true,
    val isSyncing: Boolean = false,
    val balanceDisplay: String = "0.000000",
    val shieldedAddress: String = "",
    val viewingKeyHex: String = "",
    val notes: List<ShieldedNote> = emptyList(),
    val proverConfigured: Boolean = true,
    val error: String? = null,
)
