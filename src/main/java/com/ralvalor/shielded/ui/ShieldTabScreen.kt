/*
 * Shows the screen that moves transparent CRYPTOS into a shielded note, holding the amount,
 * destination, password, validation error and ShieldState in remembered Compose state that each
 * recomposition reads. Pressing Shield runs local checks in submit(), and only if all pass does it
 * launch a coroutine on the given scope. That coroutine must call repo.shield first, because its
 * returned note is the input to repo.submitEvmTx, and it moves ShieldState through Proving,
 * SubmittingTx and then Success or Error. That state chooses the status row, the error text and
 * whether the button is enabled, so the UI follows progress without other signalling.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.ui.theme.AppBg
import com.ralvalor.ui.theme.Dark700
import com.ralvalor.ui.theme.Dark800
import com.ralvalor.ui.theme.HermesGold
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.HermesPurple60
import com.ralvalor.ui.theme.SuccessGreen
import com.ralvalor.ui.theme.TextPrimary
import com.ralvalor.ui.theme.TextSecondary
import com.ralvalor.ui.theme.TextTertiary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The transparent → shielded flow (the "shield" tab).
 *
 * The user enters an amount, the destination `zcryptos1…` shielded address and the wallet
 * password, then presses **Shield**. The proof is generated on-device and an EVM transaction
 * is broadcast; proving/broadcasting status and send errors are shown on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShieldScreen(
    scope: CoroutineScope,
    storage: SecureStorage,
    wallet: CryptoWallet,
    repo: ShieldedRepository,
    prover: ProverService,
    chain: CryptosChainService,
    modifier: Modifier = Modifier,
) {
    val amount = remember { mutableStateOf("") }
    val destination = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val validationError = remember { mutableStateOf<String?>(null) }
    val shieldState = remember { mutableStateOf<ShieldState>(ShieldState.Idle) }
    // Read from the wallet on every recomposition. The same value bounds the amount check in
    // submit(), the Available line and the MAX button.
    val evmBalance = wallet.getBalance()

    // Each check returns early after setting validationError, so only the first failing rule is
    // shown. Nothing is launched until every check passes.
    fun submit() {
        // The field keeps only digits and dots, so the only parse failures are empty text or input
        // like "1.2.3", and both return null.
        val value = amount.value.toDoubleOrNull()
        // Zero counts as invalid, so "0" and "0.0" are rejected here along with unparsable text.
        if (value == null || value <= 0) {
            validationError.value = "Enter a valid amount greater than 0."
            return
        }
        // For example, with a balance of 2.5, an entry of "3" stops here, while "2.5" passes
        // because the comparison is strict.
        if (value > evmBalance) {
            validationError.value = "Amount exceeds available balance of ${fmtAmount(evmBalance)} CRYPTOS."
            return
        }
        // Only the prefix is checked here. The field already trims whitespace, so a pasted address
        // with leading spaces still passes.
        if (!destination.value.startsWith("zcryptos1")) {
            validationError.value = "Recipient must be a zcryptos1… shielded address."
            return
        }
        if (password.value.isBlank()) {
            validationError.value = "Enter your wallet password."
            return
        }
        // Clearing this lets the error line fall back to the shield state, which is set to Proving
        // at once, so a stale Error message also disappears.
        validationError.value = null
        // The coroutine reads destination.value again when it runs; the password is read once, so
        // the proof and the broadcast use the same one.
        scope.launch {
            val pass = password.value
            shieldState.value = ShieldState.Proving
            try {
                // Receives the Double that was already validated, not the raw text, so the amount
                // cannot change after the checks.
                val note = repo.shield(
                    storage = storage,
                    wallet = wallet,
                    password = pass,
                    destinationRaw = destination.value,
                    amount = value,
                    prover = prover,
                    chain = chain,
                )
                // Tx signed → now waiting on the broadcast.
                shieldState.value = ShieldState.SubmittingTx
                // Uses the note from shield and the same captured password. If shield throws, this
                // is never reached and the catch reports the failure.
                repo.submitEvmTx(note, wallet, pass, chain)
                shieldState.value = ShieldState.Success(note)
            } catch (e: Exception) {
                // An exception with no message still yields a readable Error instead of an empty
                // one.
                val msg = e.message ?: "Shield failed."
                // Branches are tested in order, so a message that mentions both "biometric" and
                // "password" maps to the first text. The "600" branch matches any message
                // containing that substring anywhere. All other messages are shown unchanged.
                shieldState.value = when {
                    msg.contains("biometric", ignoreCase = true) ->
                        ShieldState.Error("Open-phase auth still required — enter password")
                    msg.contains("password", ignoreCase = true) ->
                        ShieldState.Error("Wrong wallet password.")
                    msg.contains("600", ignoreCase = true) ->
                        ShieldState.Error("Could not sign the shield transaction. Check your CRYPTOS balance.")
                    else -> ShieldState.Error(msg)
                }
            }
        }
    }

    Scaffold(
        modifier = modifier,
        containerColor = AppBg,
        topBar = {
            TopAppBar(
                title = { Text("Shield", color = TextPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppBg),
            )
        },
    ) { pad ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(pad)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // explainer
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Dark700,
            ) {
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    StepRow(
                        dot = HermesPurple60,
                        "Any transparent CRYPTOS → your shielded pool",
                        "Locked transparently, but the note is encrypted on-chain and decryptable only by the recipient.",
                    )
                    StepRow(
                        dot = HermesGold,
                        "Future provers learn nothing",
                        "Proving + Rust run on this device; chain RPC never sees your transparent balance.",
                    )
                    StepRow(
                        dot = SuccessGreen,
                        "~5-second Sapling proof",
                        "Runs on-device, stays off the network → free data interception.",
                    )
                    // Shows the same balance snapshot that submit() compares against.
                    Text("Available: ${fmtAmount(evmBalance)} CRYPTOS", color = TextTertiary, fontSize = 11.sp)
                }
            }

            // Each edit also clears validationError, so a complaint vanishes as soon as the user
            // starts correcting the field.
            OutlinedTextField(
                value = amount.value,
                onValueChange = { v ->
                    amount.value = v.filter { it.isDigit() || it == '.' }
                    validationError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Amount to shield") },
                trailingIcon = {
                    TextButton(
                        onClick = {
                            amount.value = fmtAmount(evmBalance)
                        },
                    ) { Text("MAX", color = HermesGold, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )

            // Trimming on every change means a space cannot be typed at either end, and the stored
            // value is what the prefix check and repo.shield both receive.
            OutlinedTextField(
                value = destination.value,
                onValueChange = { v ->
                    destination.value = v.trim()
                    validationError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Shielded recipient (zcryptos1…)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                singleLine = true,
            )

            // The password is stored exactly as typed, with no trimming or filtering. Only an
            // all-blank value is rejected at submit.
            OutlinedTextField(
                value = password.value,
                onValueChange = {
                    password.value = it
                    validationError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Wallet password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
            )

            // A local validation error takes precedence over a shield Error, so a fresh input
            // problem hides an older failure message. Success shows no text here.
            val errText = validationError.value
                ?: (shieldState.value as? ShieldState.Error)?.msg
            if (errText != null) {
                Text(errText, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            }

            // A status row appears only during the two in-flight states. Idle, Success and Error
            // add nothing below the fields.
            when (shieldState.value) {
                is ShieldState.Proving -> ProverStatusRow("Generating zero-knowledge proof…")
                is ShieldState.SubmittingTx -> ProverStatusRow("Broadcasting EVM transaction…")
                else -> Unit
            }

            Spacer(Modifier.height(4.dp))

            // While busy is true the button is disabled, so a second submit() cannot launch
            // another coroutine during proving or broadcasting.
            val busy = shieldState.value is ShieldState.Proving || shieldState.value is ShieldState.SubmittingTx

            Button(
                onClick = { submit() },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !busy,
                colors = ButtonDefaults.buttonColors(
                    containerColor = HermesPurple40,
                ),
            ) {
                // Both busy states show the same button label, so the stage is told apart only by
                // the status row above.
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.5.dp,
                        color = Color.White,
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        "Generating proof…",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White,
                    )
                } else {
                    Text("Shield", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color.White)
                }
            }

            Text(
                "Proves on-device · EVM tx locks transparent funds · note encrypted on-chain",
                color = TextTertiary,
                fontSize = 11.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
    }
}

/**
 * Draws one explainer line: a coloured dot beside a bold title and a smaller subtitle.
 */
@Composable
private fun StepRow(dot: Color, title: String, subtitle: String) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The 6dp top padding sits outside the 8dp dot, lowering it to line up with the title's
        // first line. The 5dp corner radius is more than half the size, so the dot draws as a
        // circle.
        Box(modifier = Modifier.padding(top = 6.dp).size(8.dp).clip(RoundedCornerShape(5.dp)).background(dot))
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = TextTertiary, fontSize = 12.sp)
        }
    }
}

/**
 * Draws a card with an indeterminate spinner and a label. ShieldScreen shows it only while
 * ShieldState is Proving or SubmittingTx.
 */
@Composable
private fun ProverStatusRow(label: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Dark800,
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // No progress value is given, so the spinner cycles until the caller stops rendering
            // this row.
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Text(label, color = TextSecondary, fontSize = 13.sp)
        }
    }
}
