/*
 * Small composables for the import form, each working on state its caller owns and passes in.
 * ModeSegments writes the mode and secret states and clears the model's error, while the labels
 * only read the mode or the auth state to choose what they draw.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The pieces ImportWalletScreenContent places: the mode switch and the labels of its fields and
// buttons.

/** Switching between phrase and key clears the text entered for the other kind. */
@Composable
internal fun SingleChoiceSegmentedButtonRowScope.ModeSegments(
    viewModel: WalletAuthViewModel,
    modeState: MutableState<SecretType>,
    secretState: MutableState<String>,
) {
    // One segment per SecretType entry, in declaration order. The index and the entry count pick
    // each segment's corner shape, so a new entry adds a segment. MNEMONIC shows "Recovery phrase"
    // and every other entry shows "Private key".
    SecretType.entries.forEachIndexed { index, type ->
        SegmentedButton(
            selected = modeState.value == type,
            onClick = {
                if (modeState.value != type) {
                    // Reached only for a different type, so a tap on the selected segment keeps
                    // both the typed text and the error.
                    modeState.value = type
                    secretState.value = ""
                    viewModel.clearError()
                }
            },
            shape = SegmentedButtonDefaults.itemShape(index, SecretType.entries.size),
        ) { Text(if (type == SecretType.MNEMONIC) "Recovery phrase" else "Private key") }
    }
}

/**
 * Uses the same text choice as the segments, so the field and the selected segment always name the
 * same kind of secret.
 */
@Composable
internal fun SecretFieldLabel(modeState: State<SecretType>) =
    Text(if (modeState.value == SecretType.MNEMONIC) "Recovery phrase" else "Private key")

@Composable
internal fun ScanButtonLabel() {
    Icon(Icons.Filled.QrCodeScanner, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text("Scan QR")
}

@Composable
internal fun ClearButtonLabel() = Text("Clear")

@Composable
internal fun PasswordFieldLabel() = Text("Password (at least 8 characters)")

@Composable
internal fun ImportButtonLabel(authState: State<WalletAuthState>) {
    // While the model is busy, a small white spinner takes the place of the text.
    if (authState.value.isBusy) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = Color.White)
    else Text("Import Wallet")
}
