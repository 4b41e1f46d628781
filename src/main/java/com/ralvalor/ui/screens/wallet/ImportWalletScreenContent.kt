/*
 * Renders the wallet-import form as a stateless composable whose editable values all live in
 * MutableState holders owned by the caller, so it writes straight into them and the caller sees
 * every change. The selected SecretType drives the hint text, the masking of the secret field and
 * which view model import method the button calls. The scan button only raises showScannerState,
 * leaving any reaction to the caller. authState is read-only here and supplies the error text, the
 * busy flag and the button label.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.TextSecondary

@Composable
internal fun ImportWalletScreenContent(
    pad: PaddingValues,
    viewModel: WalletAuthViewModel,
    modeState: MutableState<SecretType>,
    secretState: MutableState<String>,
    showScannerState: MutableState<Boolean>,
    passwordState: MutableState<String>,
    authState: State<WalletAuthState>
) {
    // padding(pad) sits before verticalScroll, so the outer insets stay fixed while the 20.dp
    // inner padding scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(pad)
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
            // Gets the view model, the mode holder and the secret holder, so a mode change there
            // can also act on the entered secret.
            ModeSegments(viewModel, modeState, secretState)
        }

        Text(
            if (modeState.value == SecretType.MNEMONIC)
                "Enter your 12 or 24-word recovery phrase, separated by spaces."
            else
                "Enter your 64-character private key (with or without 0x).",
            color = TextSecondary,
            fontSize = 13.sp
        )

        // Every keystroke is written to secretState unchanged, with no trimming, and stays there
        // until Clear is pressed or the caller resets it.
        OutlinedTextField(
            value = secretState.value,
            onValueChange = { secretState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 110.dp),
            label = { SecretFieldLabel(modeState) },
            visualTransformation = if (modeState.value == SecretType.PRIVATE_KEY)
                PasswordVisualTransformation() else VisualTransformation.None,
            minLines = 3
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Sets a flag and nothing else; this composable never shows a scanner itself.
            OutlinedButton(
                onClick = { showScannerState.value = true },
                modifier = Modifier.weight(1f)
            ) { ScanButtonLabel() }
            // Empties only the secret, while the password and the selected mode stay as they are.
            OutlinedButton(
                onClick = { secretState.value = "" },
                modifier = Modifier.weight(1f)
            ) { ClearButtonLabel() }
        }

        HorizontalDivider(color = MaterialTheme.colorScheme.surfaceVariant)

        Text(
            "Set a password to encrypt this wallet on your device",
            color = TextSecondary,
            fontSize = 13.sp
        )
        OutlinedTextField(
            value = passwordState.value,
            onValueChange = { passwordState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { PasswordFieldLabel() },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )

        // A null error draws nothing, so the form keeps its layout when there is no error.
        authState.value.error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
        }

        Button(
            onClick = {
                if (modeState.value == SecretType.MNEMONIC) {
                    viewModel.importMnemonic(secretState.value, passwordState.value)
                } else {
                    viewModel.importPrivateKey(secretState.value, passwordState.value)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            enabled = secretState.value.isNotBlank() &&
                passwordState.value.length >= 8 &&
                !authState.value.isBusy,
            colors = ButtonDefaults.buttonColors(containerColor = HermesPurple40)
        ) { ImportButtonLabel(authState) }

        // Adds extra space after the import button at the bottom of the scrolled content.
        Spacer(Modifier.height(24.dp))
    }
}
