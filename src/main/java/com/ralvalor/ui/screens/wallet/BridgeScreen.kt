/*
 * Renders BridgeViewModel's state as a form for sending an amount to another chain. The form has a
 * destination chain picker, recipient, amount and password fields, and a bridge button. Each input
 * forwards to the view model, and the button calls bridge. Two pieces of local state control the
 * destination menu and a full-screen QR scanner; while the scanner is open it replaces the form
 * and fills the recipient from the scanned text. Once a transaction hash is present it is shown
 * with copy and reset actions.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.ralvalor.PlatformActions
import com.ralvalor.ui.components.HermesInput
import com.ralvalor.ui.components.HermesPrimaryButton
import com.ralvalor.ui.components.QrScannerView
import com.ralvalor.ui.theme.errorRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/** The Bridge tab: lock an amount in the vault for a destination chain and address. */
@Composable
internal fun BridgeContent(viewModel: BridgeViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    // PlatformActions is used only to copy the transaction hash to the clipboard.
    val platform: PlatformActions = koinInject()
    // The menu and scanner flags are UI-only and live just as long as this composable stays
    // composed.
    var destMenu by remember { mutableStateOf(false) }
    var showScanner by remember { mutableStateOf(false) }

    // While scanning, the scanner fills the screen instead of the form. The entered values live in
    // the view model, so they are still there when the scanner closes.
    if (showScanner) {
        // The scanned text is cut to what follows the first ':' and precedes the first '?'.
        // "ethereum:0xabc?value=1" becomes "0xabc". Text with neither character passes through
        // whole, because substringAfter and substringBefore return the input when the delimiter is
        // missing.
        QrScannerView(
            onResult = { scanned ->
                viewModel.onRecipient(scanned.substringAfter(":").substringBefore("?"))
                showScanner = false
            },
            onClose = { showScanner = false },
            modifier = Modifier.fillMaxSize(),
        )
        // The early return skips the whole form for this composition while the scanner is up.
        return
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Bridge from ${state.sourceName}", color = textPrimary, fontWeight = FontWeight.SemiBold)
        // For an unsupported source only the heading and this message appear. return@Column stops
        // the column's content before any input or button.
        if (!state.supported) {
            Text("Bridging from ${state.sourceName} isn't supported yet.", color = textSecondary)
            return@Column
        }
        // The Box is the anchor, so the dropdown opens at the button.
        Box {
            OutlinedButton(onClick = { destMenu = true }, modifier = Modifier.fillMaxWidth()) {
                // A null destination shows the prompt instead of a chain label.
                Text("To: ${state.selectedDest?.label ?: "Pick a destination chain"}")
            }
            DropdownMenu(expanded = destMenu, onDismissRequest = { destMenu = false }) {
                // Choosing an entry both sets the destination in the view model and closes the
                // menu.
                state.destinations.forEach { dest ->
                    DropdownMenuItem(text = { Text(dest.label) }, onClick = {
                        viewModel.onDest(dest)
                        destMenu = false
                    })
                }
            }
        }
        // The recipient can be typed here or filled by the scanner, and both paths go through
        // onRecipient.
        HermesInput(
            value = state.recipient,
            onValueChange = viewModel::onRecipient,
            label = "Destination address",
            modifier = Modifier.fillMaxWidth(),
            trailing = {
                IconButton(onClick = { showScanner = true }) {
                    Icon(Icons.Filled.QrCodeScanner, contentDescription = "Scan QR", tint = textSecondary)
                }
            },
        )
        // KeyboardType.Decimal only picks the keyboard. Whatever text is entered goes to onAmount
        // unchanged.
        HermesInput(
            value = state.amount,
            onValueChange = viewModel::onAmount,
            label = "Amount (${state.symbol})",
            keyboardType = KeyboardType.Decimal,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = state.password,
            onValueChange = viewModel::onPassword,
            label = { Text("Wallet password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth(),
        )
        state.error?.let { Text(it, color = errorRed) }
        // The result block appears while txHash is non-null, and the bridge button stays below it.
        // "New bridge" calls reset.
        state.txHash?.let { hash ->
            Text("Bridge transaction sent", color = textPrimary, fontWeight = FontWeight.SemiBold)
            Text(hash, color = textSecondary)
            TextButton(onClick = { platform.copyToClipboard(hash) }) { Text("Copy hash") }
            TextButton(onClick = viewModel::reset) { Text("New bridge") }
        }
        // The button is disabled and shows loading while isBridging is set, so a second bridge
        // cannot be started from repeated taps.
        HermesPrimaryButton(
            label = "Bridge ${state.symbol}",
            onClick = viewModel::bridge,
            enabled = !state.isBridging,
            isLoading = state.isBridging,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
