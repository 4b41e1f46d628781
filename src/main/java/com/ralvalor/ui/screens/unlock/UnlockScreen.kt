/*
 * Unlocks the stored wallet through UnlockViewModel. The screen collects the view model's state,
 * forwards password edits and the Unlock tap to it, and watches state.unlocked to call onUnlocked.
 * Forgetting the wallet goes through a confirm dialog whose visibility is local UI state.
 * Confirming calls viewModel.forgetWallet and then onResetWallet. A shortened wallet address is
 * shown above the password field when the view model has one.
 */
package com.ralvalor.ui.screens.unlock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import org.koin.compose.viewmodel.koinViewModel

/**
 * Opens the stored wallet with its password; forgetting the wallet clears the device and starts
 * over.
 */
@Composable
fun UnlockScreen(
    onUnlocked: () -> Unit,
    onResetWallet: () -> Unit,
    viewModel: UnlockViewModel = koinViewModel(),
) {
    // Each emission of the view model's state recomposes the screen, and password, error, busy
    // flag and unlocked flag are all read from it.
    val state by viewModel.state.collectAsState()
    // Dialog visibility is kept out of the view model because only this screen uses it.
    var showForget by remember { mutableStateOf(false) }

    // Navigation runs inside an effect keyed on state.unlocked rather than in the composable body.
    // It therefore fires when unlocked becomes true, not on every recomposition.
    LaunchedEffect(state.unlocked) { if (state.unlocked) onUnlocked() }

    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.size(72.dp).background(hermesPurple80.copy(alpha = 0.15f), CircleShape), contentAlignment = Alignment.Center) {
            Icon(Icons.Filled.Lock, contentDescription = null, tint = hermesPurple80)
        }
        Text("Unlock your wallet", style = MaterialTheme.typography.headlineSmall, color = textPrimary)
        // An empty address hides the address line entirely.
        val address = viewModel.evmAddress
        if (address.isNotEmpty()) {
            // Shows the first six and last four characters, so "0x1234567890abcdef" becomes
            // "0x1234…cdef".
            Text(address.take(6) + "…" + address.takeLast(4), color = textSecondary)
        }
        OutlinedTextField(
            value = state.password,
            onValueChange = viewModel::onPassword,
            label = { Text("Password") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        state.error?.let { Text(it, color = hermesRed) }
        // The button is disabled while isBusy is set, so repeated taps cannot start a second
        // unlock, and its label switches to "Unlocking...".
        Button(
            onClick = viewModel::unlock,
            enabled = !state.isBusy,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            colors = ButtonDefaults.buttonColors(containerColor = HermesPurple40),
        ) { Text(if (state.isBusy) "Unlocking..." else "Unlock") }
        TextButton(onClick = { showForget = true }) { Text("Forget this wallet", color = textSecondary) }
    }

    if (showForget) {
        // Confirm first hides the dialog, then calls forgetWallet, then calls onResetWallet as
        // soon as forgetWallet returns. Cancel and tapping outside only hide the dialog.
        AlertDialog(
            onDismissRequest = { showForget = false },
            title = { Text("Forget this wallet?") },
            text = { Text("Everything stored on this device is removed. Only your recovery phrase or private key can restore the wallet.") },
            confirmButton = {
                TextButton(onClick = { showForget = false; viewModel.forgetWallet(); onResetWallet() }) { Text("Forget", color = hermesRed) }
            },
            dismissButton = { TextButton(onClick = { showForget = false }) { Text("Cancel") } },
        )
    }
}
