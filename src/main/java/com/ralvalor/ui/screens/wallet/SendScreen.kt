/*
 * Compose screen for sending an asset, driven entirely by the state flow of SendViewModel and
 * forwarding every edit and button press back to it. It renders one of three mutually exclusive
 * views, chosen in order by early returns: a full-screen QR scanner, a success view once a
 * transaction hash exists, or the send form. Sending is a two-step sequence: the form button calls
 * prepareConfirm, a confirmation dialog appears while confirmPending is set, and its Sign button
 * calls confirmSend. A blocking progress dialog stays up while isSending is true.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.ralvalor.PlatformActions
import com.ralvalor.ui.components.HermesCard
import com.ralvalor.ui.components.HermesInput
import com.ralvalor.ui.components.HermesPrimaryButton
import com.ralvalor.ui.components.QrScannerView
import com.ralvalor.ui.theme.HermesTheme
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.errorRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SendScreen(
    onBack: () -> Unit,
    viewModel: SendViewModel = koinViewModel(),
) {
    // collectAsState recomposes this screen on each new state emission, so every branch below
    // reads the latest snapshot.
    val state by viewModel.state.collectAsState()
    val platformActions: PlatformActions = koinInject()

    // Scanner visibility lives only in this composition, not in the view model. Because it uses
    // remember rather than rememberSaveable, it resets to false whenever the screen leaves
    // composition.
    var showScanner by remember { mutableStateOf(false) }

    // Checked before txHash, so an open scanner hides both the success view and the form until it
    // is closed.
    if (showScanner) {
        // Full-screen QR scanner — platform camera view.
        Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
            Box(modifier = Modifier.fillMaxSize()) {
                // The scanned text keeps only what lies between the first colon and the first
                // question mark. For example, "coin:ABC123?amount=2" becomes "ABC123", and any
                // query values are dropped. Text without a colon passes through whole, because
                // substringAfter returns the receiver when the delimiter is missing. The result
                // replaces the recipient, just as typing would.
                QrScannerView(
                    onResult = { scanned ->
                        // Accept bare addresses as well as URIs with a scheme prefix and a query string.
                        val addr = scanned.substringAfter(":").substringBefore("?").trim()
                        viewModel.onRecipient(addr)
                        showScanner = false
                    },
                    onClose = { showScanner = false },
                    modifier = Modifier.fillMaxSize(),
                )
                // Declared after the scanner inside the Box, so it draws on top of the camera
                // view.
                Text(
                    "Scan a recipient address",
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 48.dp),
                )
                // Close button over the camera view.
                FilledIconButton(
                    onClick = { showScanner = false },
                    modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
                ) {
                    Icon(Icons.Default.Close, contentDescription = "Close")
                }
            }
        }
        // Skips composing the form, so its fields and dialogs are absent while scanning.
        return
    }

    // Copied to a local val so the null check below smart-casts it to String for TxSuccessContent;
    // the delegated state property cannot be smart-cast.
    val txHash = state.txHash
    if (txHash != null) {
        // Once a hash is present, this view replaces the form entirely. Both its back arrow and
        // its Done button call onBack.
        Scaffold(
            topBar = { SendBar("Sent", onBack) },
            containerColor = dark900,
        ) { padding ->
            TxSuccessContent(txHash, onBack, Modifier.padding(padding))
        }
        return
    }

    // Form view. Its title repeats the network name from state, so it updates if the view model
    // changes networks.
    Scaffold(
        topBar = { SendBar("Send · ${state.networkName}", onBack) },
        containerColor = dark900,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Asset info card
            HermesCard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            state.assetSymbol,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = textPrimary,
                        )
                        Text(
                            fmt(state.balance),
                            style = MaterialTheme.typography.bodySmall,
                            color = textSecondary,
                        )
                    }
                }
            }

            // Recipient
            HermesInput(
                value = state.recipient,
                onValueChange = viewModel::onRecipient,
                label = "Recipient address",
                modifier = Modifier.fillMaxWidth(),
                trailing = {
                    IconButton(onClick = { showScanner = true }) {
                        // Only flips the local flag; the next recomposition takes the scanner
                        // branch at the top.
                        Icon(Icons.Filled.QrCodeScanner, contentDescription = "Scan QR", tint = textSecondary)
                    }
                },
            )

            // Amount
            HermesInput(
                value = state.amount,
                onValueChange = viewModel::onAmount,
                label = "Amount (${state.assetSymbol})",
                keyboardType = KeyboardType.Decimal,
                modifier = Modifier.fillMaxWidth(),
                trailing = {
                    TextButton(onClick = viewModel::onMax) { Text("MAX", color = textSecondary) }
                },
            )

            // Masked with PasswordVisualTransformation, but the typed password is still held as
            // plain text in view-model state, like the other fields.
            OutlinedTextField(
                value = state.password,
                onValueChange = viewModel::onPassword,
                label = { Text("Wallet password") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
            )

            // Error
            state.error?.let {
                // Appears only while state.error is non-null, between the inputs and the send
                // button.
                Surface(
                    color = Color(0xFF1E1414),
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(it, color = errorRed, modifier = Modifier.padding(12.dp),
                        style = MaterialTheme.typography.bodySmall)
                }
            }

            // Weighted spacer takes all remaining height, pinning the send button to the bottom of
            // the Column.
            Spacer(Modifier.weight(1f))

            // Disabled while sending, so prepareConfirm cannot be triggered again until isSending
            // returns to false.
            HermesPrimaryButton(
                label = if (state.isSending) "Signing..." else "Send ${state.assetSymbol}",
                onClick = viewModel::prepareConfirm,
                enabled = !state.isSending,
                isLoading = state.isSending,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Confirm dialog
        if (state.confirmPending) {
            // Tapping outside the dialog or pressing Back calls cancelConfirm, the same as the
            // Cancel button.
            AlertDialog(
                onDismissRequest = viewModel::cancelConfirm,
                confirmButton = { TextButton(onClick = viewModel::confirmSend) { Text("Sign") } },
                dismissButton = { TextButton(onClick = viewModel::cancelConfirm) { Text("Cancel") } },
                title = { Text("Confirm Transaction") },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Shows the amount as the raw typed string, not passed through fmt the way
                        // the balance is.
                        Text("Amount: ${state.amount} ${state.assetSymbol}")
                        // Only the first 14 characters are shown, and "..." is always appended. A
                        // 42-character address shows its first 14 characters; a 10-character one
                        // shows all 10 characters, still followed by the ellipsis.
                        Text("To: ${state.recipient.take(14)}...")
                        Text("Network: ${state.networkName}")
                    }
                },
                containerColor = HermesTheme.colors.surface,
            )
        }

        // The empty onDismissRequest means tapping outside or pressing Back cannot close this
        // dialog; it disappears only when isSending turns false.
        if (state.isSending) {
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {},
                title = { Text("Signing transaction...") },
                text = { CircularProgressIndicator(modifier = Modifier.size(32.dp)) },
                containerColor = HermesTheme.colors.surface,
            )
        }
    }
}

/**
 * Top bar shared by the form and success views; its back arrow calls the caller's onBack directly.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SendBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title, color = textPrimary, fontWeight = FontWeight.Bold) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = textPrimary)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
    )
}

/** The sent transaction's hash, and the way back. */
@Composable
private fun TxSuccessContent(txHash: String, onDone: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier carries the Scaffold insets and is applied before this Column's own
    // fill and padding.
    Column(
        modifier = modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text("Transaction sent", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = textPrimary)
        // The full hash is shown, untruncated, unlike the recipient in the confirmation dialog.
        Text(txHash, style = MaterialTheme.typography.bodySmall, color = textSecondary)
        Spacer(Modifier.weight(1f))
        // onDone is the screen's onBack, so Done and the back arrow lead to the same place.
        HermesPrimaryButton(label = "Done", onClick = onDone, modifier = Modifier.fillMaxWidth())
    }
}
