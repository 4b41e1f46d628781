/*
 * Renders the Remove Wallet confirm button, wiring its click to the shared showRemove flag and the
 * caller's removal callback.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Closes the remove dialog, then removes the wallet via [onRemoveWallet]. */
@Composable
internal fun RemoveWalletButton(onRemoveWallet: () -> Unit, showRemove: MutableState<Boolean>) {
    // Keyed on onRemoveWallet, so a new callback yields a new click handler; the flag is cleared
    // before the callback runs.
    val onConfirm = remember(onRemoveWallet) { ({ showRemove.value = false; onRemoveWallet() }) }
    TextButton(onClick = onConfirm, content = { Text("Remove Wallet") })
}
