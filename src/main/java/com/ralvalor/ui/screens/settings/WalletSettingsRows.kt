/*
 * Emits three wallet settings rows into the caller's column, with a divider between each adjacent
 * pair.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.walletSettingsRows() {
    SettingsRow(Icons.Default.AccountBalanceWallet, "Connected Wallets")
    SettingsDivider()
    // Only this row passes a third argument, a fixed network label string.
    SettingsRow(Icons.Default.SwapHoriz, "Default Network", "Cryptos (77777777)")
    SettingsDivider()
    SettingsRow(Icons.Default.QrCode2, "My QR Code")
}
