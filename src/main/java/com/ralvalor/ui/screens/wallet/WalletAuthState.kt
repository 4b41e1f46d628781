package com.ralvalor.ui.screens.wallet

import com.ralvalor.crypto.WalletAccounts

/** UI state for creating or importing a wallet. */
data class WalletAuthState(
    val isBusy: Boolean = false,
    val generatedMnemonic: String? = null,
    val accounts: WalletAccounts? = null,
    val created: Boolean = false,
    val error: String? = null,
)
