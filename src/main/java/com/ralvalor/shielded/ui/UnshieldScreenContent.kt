/*
 * Builds the body of an unshield screen for one shielded note as a composable lambda, without
 * rendering it directly. The caller owns every editable value (recipient, password, validation
 * message, unshield state) as MutableState, and the lambda only reads and writes those holders.
 * Typing in either field clears the validation message. The button checks the recipient and
 * password before launching runUnshield on the caller's scope. The progress row, the error text
 * and the button's enabled state all follow unshieldState, which is also passed into runUnshield.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.shielded.model.ShieldedNote
import com.ralvalor.ui.theme.Dark700
import com.ralvalor.ui.theme.Dark800
import com.ralvalor.ui.theme.HermesAmber
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.TextTertiary
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns the content instead of drawing it, so the caller can place it in a slot that supplies
 * PaddingValues. The plain parameters are captured once, so later changes reach the lambda only
 * through the MutableState reads inside it.
 */
@Composable
internal fun UnshieldScreenContent(
    note: ShieldedNote,
    blocksUntilMature: Long,
    isMaybeImmature: Boolean,
    recipient: MutableState<String>,
    password: MutableState<String>,
    validationError: MutableState<String?>,
    unshieldState: MutableState<UnshieldState>,
    wallet: CryptoWallet,
    storage: SecureStorage,
    repository: ShieldedRepository,
    service: ProverService,
    scope: CoroutineScope
): @Composable() (PaddingValues) -> Unit {
    // The slot's paddingValues is applied before scrolling so the content clears the slot's
    // insets. The 20dp padding is applied after scrolling, so it scrolls with the content.
    return (@Composable { paddingValues: PaddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).verticalScroll(rememberScrollState()).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The warning appears only when the caller flags the note as possibly immature, and
            // blocksUntilMature is passed through unchanged.
            if (isMaybeImmature) {
                Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = HermesAmber.copy(alpha = 0.12f)) {
                    BurnWarning(blocksUntilMature)
                }
            }
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = Dark800) {
                NoteDetailsContent(note)
            }
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = Dark700) {
                UnshieldFeeNotice(note)
            }
            // Each keystroke is trimmed before it is stored, so the value the button checks never
            // has outer whitespace; pasting " 0xab…" stores "0xab…". Any edit also clears a stale
            // validation message.
            OutlinedTextField(
                value = recipient.value,
                onValueChange = { input: String ->
                    recipient.value = input.trim()
                    validationError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Recipient address") },
                singleLine = true
            )
            // The password is stored exactly as typed, without trimming, and is masked on screen.
            OutlinedTextField(
                value = password.value,
                onValueChange = { input: String ->
                    password.value = input
                    validationError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Wallet password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true
            )
            val err: String? = validationError.value
            // A local validation message takes precedence over an Error state's msg, so only one
            // error line shows. Editing a field clears validationError, but an Error msg stays
            // visible until unshieldState changes.
            val maybeErr: String? = err ?: (unshieldState.value as? UnshieldState.Error)?.msg
            if (maybeErr != null) {
                Text(text = maybeErr, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            }
            // Only the three in-progress states add a status line; Error and every other state add
            // nothing here.
            when (unshieldState.value) {
                is UnshieldState.BuildingWitness -> UnshieldStatusRow("Building burn witness + Merkle path…")
                is UnshieldState.Proving -> UnshieldStatusRow("Generating zero-knowledge proof…")
                is UnshieldState.SubmittingTx -> UnshieldStatusRow("Broadcasting Cosmos transaction…")
                else -> Unit
            }
            Spacer(Modifier.height(4.dp))
            // The checks run in order, so a bad address together with a blank password reports
            // only the address. The pattern needs "0x" followed by exactly 40 hex digits of either
            // case, 42 characters in total; "0X…" or 41 digits fails.
            Button(
                onClick = {
                    val input: String = recipient.value
                    if (!Pattern.compile("^0x[0-9a-fA-F]{40}$").matcher(input).matches()) {
                        validationError.value = "Enter a valid 0x EVM address."
                    } else if (password.value.isBlank()) {
                        validationError.value = "Enter your wallet password."
                    } else {
                        // The message is cleared before launching so that only an Error state's
                        // msg can appear while the work runs.
                        validationError.value = null
                        // The coroutine belongs to the caller's scope. Password and recipient are
                        // passed as state holders, not as their current strings.
                        scope.launch {
                            runUnshield(unshieldState, storage, wallet, repository, note, service, password, recipient)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = HermesPurple40),
                // Disabled while witness building, proving or broadcasting is in progress
                enabled = !(unshieldState.value is UnshieldState.BuildingWitness || unshieldState.value is UnshieldState.Proving || unshieldState.value is UnshieldState.SubmittingTx)
            ) {
                // The label receives the same busy test as enabled above, so both must be changed
                // together.
                UnshieldButtonLabel(unshieldState.value is UnshieldState.BuildingWitness || unshieldState.value is UnshieldState.Proving || unshieldState.value is UnshieldState.SubmittingTx)
            }
            // Fixed footer text, centred even though the column aligns its children to the start.
            Text(
                text = "Zero-knowledge proof generated locally · signed on-device · note marked spent on broadcast",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = TextTertiary,
                fontSize = 11.sp
            )
        }
    })
}
