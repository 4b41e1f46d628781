/*
 * Shows one shielded note, chosen by tree position, and withdraws all or part of its value to an
 * EVM address once the user confirms. The composable reads notes from the view model's state flow
 * and gets the repository, prover, wallet and secure storage from Koin. It works out maturity from
 * the repository's last scanned block. The button starts a coroutine that checks the amount,
 * derives a spending key from the wallet seed, fetches a Merkle path, asks the prover for calldata
 * and broadcasts it. Each stage writes a local UnshieldState, which switches the screen between
 * the form, a progress row, an error line and a success view.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.ui.theme.Dark800
import com.ralvalor.ui.theme.Dark900
import com.ralvalor.ui.theme.ErrorRed
import com.ralvalor.ui.theme.HermesPurple
import com.ralvalor.ui.theme.HermesPurple80
import com.ralvalor.ui.theme.SuccessGreen
import com.ralvalor.ui.theme.TextPrimary
import com.ralvalor.ui.theme.TextSecondary
import com.ralvalor.ui.theme.TierMax
import com.ralvalor.ui.theme.TierMini
import com.ralvalor.ui.theme.TierStandard
import com.ralvalor.ui.theme.Warning
import com.ralvalor.ui.theme.WarningGold

import java.math.BigDecimal

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Minimum gap between the note's blockHeight and the last scanned block. It drives isImmature,
 * blocksRemaining and the warning text; for example, a note at block 1,000 with the scan at 1,500
 * still needs 250 blocks.
 */
private const val MATURITY_BLOCK_DEPTH = 750L

/**
 * Unshield screen (shielded → EVM address).
 *
 * Maturity check: notes minted < MATURITY_BLOCK_DEPTH blocks ago are
 * blocked for unshield. The user sees how many blocks remain.
 */
@Composable
fun UnshieldScreen(
    viewModel:      ShieldedWalletViewModel,
    treePosition:   Long,
    onNavigateBack: () -> Unit,
) {
    // collectAsState recomposes the screen on every emission, so a note that appears in or leaves
    // the list changes what is drawn here.
    val uiState     by viewModel.uiState.collectAsState()
    // Null when no note in the current list has this position, for example before the notes have
    // loaded.
    val note        = uiState.notes.firstOrNull { it.treePosition == treePosition }

    // These are resolved from Koin during composition. Only repository and secure are read outside
    // the button's coroutine; proverSvc and walletSvc are used only inside it.
    val repository = koinInject<ShieldedRepository>()
    val proverSvc  = koinInject<ProverService>()
    val walletSvc  = koinInject<CryptoWallet>()
    val secure     = koinInject<SecureStorage>()

    // EVM address from storage (pre-filled, user can override)
    val defaultEvmAddress = secure.get("evm_address") ?: ""

    // Current chain height: the latest block the last note scan saw
    val currentHeightApprox = repository.lastScannedBlock

    // Without a note only the top bar is drawn, and the function returns before any remember call
    // below it. The form's state is therefore created only once the note is found.
    if (note == null) {
        Scaffold(topBar = { UnshieldTopBar("Unshield", onNavigateBack) }, containerColor = Dark900) {}
        return
    }

    // Seeded once from storage. remember has no key, so later storage changes do not replace what
    // the user typed.
    var evmAddress by remember { mutableStateOf(defaultEvmAddress) }
    // Kept as the raw typed text and turned into satoshis only when the button is pressed.
    var amountStr  by remember { mutableStateOf("") }   // in CRYPTOS (not satoshis)
    // Chooses which branch renders. It starts Idle and moves to ProvingProof, then BroadcastingTx,
    // then Success or Error.
    var state      by remember { mutableStateOf<UnshieldState>(UnshieldState.Idle) }
    // Progress message. It is only drawn while state is ProvingProof or BroadcastingTx.
    var statusText by remember { mutableStateOf<String?>(null) }
    // This scope is tied to the composition, so leaving the screen cancels a proof or broadcast
    // that is still running.
    val scope      = rememberCoroutineScope()

    // Maturity calculation
    val isImmature       = currentHeightApprox > 0L &&
        currentHeightApprox - note.blockHeight < MATURITY_BLOCK_DEPTH
    // isImmature is false while lastScannedBlock is 0 or less, so nothing is blocked before the
    // first scan. For example, scan 10,000 and note 9,600 give a depth of 400, so 350 blocks
    // remain.
    val blocksRemaining  = if (isImmature)
        MATURITY_BLOCK_DEPTH - (currentHeightApprox - note.blockHeight)
    else 0L

    // On success the form is replaced by a confirmation view. Its address line shows the current
    // evmAddress field value.
    if (state is UnshieldState.Success) {
        // A delegated local var cannot be smart-cast, so the cast is written out.
        val txHash = (state as UnshieldState.Success).txHash
        Scaffold(topBar = { UnshieldTopBar("Unshielded", onNavigateBack) }, containerColor = Dark900) { pad ->
            Column(
                modifier = Modifier.fillMaxSize().padding(pad).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("✓ Unshielded", color = SuccessGreen, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(12.dp))
                Text(
                    "Sent to $evmAddress",
                    color = TextSecondary, fontSize = 14.sp,
                )
                Spacer(Modifier.height(8.dp))
                // Reminder that the withdrawn amount is visible on-chain once the transaction is
                // sent.
                Text(
                    "⚠️ The amount unshielded is now public on-chain.",
                    color = WarningGold, fontSize = 12.sp, textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(24.dp))
                // txHash is the value returned by repository.broadcastProof.
                Text(
                    "Tx: $txHash",
                    color = TextSecondary, fontSize = 13.sp, textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
                Spacer(Modifier.height(32.dp))
                // Calls the same onNavigateBack as the top bar's back button.
                Button(
                    onClick = onNavigateBack,
                    colors = ButtonDefaults.buttonColors(containerColor = HermesPurple),
                    shape = RoundedCornerShape(12.dp),
                ) { Text("Back to Pool", fontWeight = FontWeight.Bold) }
            }
        }
        // Returning here stops the form below from also being drawn.
        return
    }

    // Main form. noteAmountCryptos divides the note's satoshis by SATS_PER_CRYPTOS as a
    // BigDecimal. The result is used for the placeholder, the footer and, in the coroutine, the
    // change calculation.
    Scaffold(
        topBar = { UnshieldTopBar("Unshield · CRYPTOS", onNavigateBack) },
        containerColor = Dark900,
    ) { paddingValues ->
        val noteAmountCryptos = BigDecimal(note.valueSatoshis).divide(BigDecimal(SATS_PER_CRYPTOS))

        // spacedBy puts a fixed 16dp gap between the chip, fields, cards, messages and button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Tier header
            StatusChip(
                label = "${TierLabels.emoji(note.denominationTier)} ${TierLabels.label(note.denominationTier)}",
                bgColor = when (note.denominationTier) {
                    // Tiers 0 and 1 each get their own colour; every other tier value falls
                    // through to TierMax.
                    0 -> TierMini.copy(alpha = 0.2f)
                    1 -> TierStandard.copy(alpha = 0.2f)
                    else -> TierMax.copy(alpha = 0.2f)
                },
                textColor = Color.White,
            )

            // EVM address (pre-filled from storage)
            OutlinedTextField(
                value         = evmAddress,
                onValueChange = { evmAddress = it.trim() },
                label         = { Text("EVM recipient address", color = TextSecondary) },
                placeholder   = { Text("0x...", color = TextSecondary) },
                singleLine    = true,
                modifier      = Modifier.fillMaxWidth(),
                colors        = shieldedFieldColors(),
                shape         = RoundedCornerShape(12.dp),
            )

            // Amount to unshield (allow partial — remaining value kept as change note)
            Column {
                // The regex allows only digits with at most one dot, so "", ".", ".5" and "12."
                // are all kept. Any other edit is dropped and the previous text stays.
                OutlinedTextField(
                    value         = amountStr,
                    onValueChange = { v ->
                        if (v.matches(Regex("^\\d*\\.?\\d*\$"))) amountStr = v
                    },
                    label         = { Text("Amount to unshield (CRYPTOS)", color = TextSecondary) },
                    placeholder   = { Text("max ${noteAmountCryptos.toPlainString()}", color = TextSecondary) },
                    singleLine    = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier      = Modifier.fillMaxWidth(),
                    colors        = shieldedFieldColors(),
                    shape         = RoundedCornerShape(12.dp),
                )
                // Shows the full note value, so the user can see the upper bound for a partial
                // amount.
                Text(
                    "Note value: ${noteAmountCryptos.toPlainString()} CRYPTOS — partial unshield supported",
                    color = TextSecondary, fontSize = 12.sp,
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                )
            }

            // Maturity warning
            if (isImmature) {
                // This card is drawn only while the note is immature.
                GlassCard(borderColor = Warning) {
                    Text(
                        "⚠️ Note not yet mature",
                        color = WarningGold, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(4.dp))
                    // The minute estimate is blocksRemaining times 2; for example, 350 blocks
                    // shows about 700 minutes.
                    Text(
                        "Wait $blocksRemaining more Cryptos blocks (~${blocksRemaining * 2} minutes).\n" +
                        "Unshield requires ≥${MATURITY_BLOCK_DEPTH} block depth.",
                        color = TextSecondary, fontSize = 12.sp,
                    )
                }
            }

            // Privacy warning
            GlassCard(borderColor = ErrorRed.copy(alpha = 0.5f)) {
                // This card is always drawn, whatever the note's maturity or the current state.
                Text("⚠️ This unshield is PUBLIC", color = ErrorRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                Text(
                    "• The EVM address and amount will be visible on-chain.\n" +
                    "• Prior shielded transactions for this note remain private.\n" +
                    "• The pool's global balance does not change.",
                    color = TextSecondary, fontSize = 12.sp,
                )
            }

            // The error stays on screen until the next press sets ProvingProof.
            if (state is UnshieldState.Error) {
                Text("❌ ${(state as UnshieldState.Error).message}",
                    color = ErrorRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }

            // statusText is set just before each stage changes, so the row always shows the
            // current stage's message.
            if (state is UnshieldState.ProvingProof || state is UnshieldState.BroadcastingTx) {
                statusText?.let { UnshieldStatusRow(it) }
            }

            // The button is enabled only for a 42-character address starting with 0x, a non-empty
            // amount, a mature note, and no run in progress.
            Button(
                onClick  = {
                    scope.launch {
                        // ProvingProof is set before validation, so the button disables at once. A
                        // failed check then moves the state to Error.
                        state = UnshieldState.ProvingProof
                        statusText = "Generating Halo2 proof… (3–8s)"
                        try {
                            // toLong drops any fraction of a satoshi. Text that does not parse,
                            // such as "" or ".", becomes 0 and is rejected by the next check.
                            val amountSats = (amountStr.toDoubleOrNull() ?: 0.0)
                                .let { (it * SATS_PER_CRYPTOS).toLong() }

                            // Allowed range is 1 to valueSatoshis. An amount equal to the note's
                            // value leaves zero change.
                            if (amountSats <= 0L || amountSats > note.valueSatoshis) {
                                state = UnshieldState.Error("Please enter a valid amount")
                                return@launch
                            }

                            // Repeats the button's maturity condition, using the isImmature value
                            // captured when this lambda was built.
                            if (isImmature) {
                                state = UnshieldState.Error(
                                    "Note not yet mature ($blocksRemaining blocks remaining)"
                                )
                                return@launch
                            }

                            // A missing seed makes error() throw IllegalStateException. The catch
                            // below turns it into "Seed not in Keychain" on screen.
                            val mnemonic    = walletSvc.deriveMnemonicFromSeed(
                                walletSvc.getSeed() ?: error("Seed not in Keychain")
                            )
                            // The same label is passed to both KeyDerivation.derive and
                            // fetchMerklePath.
                            val blindingSet = "default"
                            // The string from deriveMnemonicFromSeed is decoded with hexToBytes
                            // into the byte seed that KeyDerivation takes.
                            val seed        = mnemonic.hexToBytes()
                            // The raw spending key is mapped to a field element by the repository
                            // and then written as hex for the prover.
                            val spendingKey = repository
                                .bytesToFieldElement(
                                    com.ralvalor.crypto.KeyDerivation
                                        .derive(seed, blindingSet).spendingKeyRaw,
                                )
                                .toStrkHex()

                            // Path for this note's position in the tree. Any exception it throws
                            // ends the run through the catch below.
                            val merklePath  = repository.fetchMerklePath(blindingSet, note.treePosition)

                            // The note's lysis: its commitment under the spending key's nk
                            val nullifier   = note.lysisHex

                            // Calculate change note value
                            val changeSats = (noteAmountCryptos * BigDecimal(SATS_PER_CRYPTOS))
                                .toLong() - amountSats

                            // Only proveUnshield is timed, and the duration is stored in Success.
                            // changeSats above is the note's value minus the amount, for example
                            // 5,000 − 2,000 = 3,000 satoshis.
                            val start  = System.currentTimeMillis()
                            // The prover gets the note, amount, recipient, change value, key, path
                            // and nullifier. Only result.calldata is used afterwards.
                            val result = proverSvc.proveUnshield(
                                note            = note,
                                amountSatoshis  = amountSats,
                                recipientEvm    = evmAddress,
                                changeValue     = changeSats,
                                spendingKey     = spendingKey,
                                merklePath      = merklePath,
                                nullifier       = nullifier,
                                changeTreePos   = 0L,
                            )
                            val dur = System.currentTimeMillis() - start

                            // Changes the state and progress text before the network call, so the
                            // row shows the broadcast stage.
                            state = UnshieldState.BroadcastingTx
                            statusText = "Sending unshield transaction…"
                            // broadcastProof returns a Result. getOrThrow rethrows its failure
                            // into the catch, and a success yields the transaction hash.
                            val txHash = repository.broadcastProof(result.calldata).getOrThrow()

                            // The next recomposition takes the Success branch above and shows the
                            // hash.
                            state = UnshieldState.Success(txHash, dur)

                        } catch (e: Exception) {
                            // Every Exception raised in the run ends up here. A null message is
                            // replaced with a generic one.
                            state = UnshieldState.Error(
                                e.message ?: "Unshield failed unexpectedly"
                            )
                        }
                    }
                },
                enabled  = evmAddress.startsWith("0x") && evmAddress.length == 42 &&
                           amountStr.isNotEmpty() && !isImmature &&
                           state !is UnshieldState.ProvingProof &&
                           state !is UnshieldState.BroadcastingTx,
                modifier = Modifier.fillMaxWidth().height(56.dp),
                colors   = ButtonDefaults.buttonColors(
                    containerColor         = ErrorRed,
                    disabledContainerColor = ErrorRed.copy(alpha = 0.3f),
                ),
                shape = RoundedCornerShape(14.dp),
            ) { Text("Generate Proof & Unshield", fontWeight = FontWeight.Bold, fontSize = 15.sp) }
        }
    }
}

/** Progress row: small spinner followed by a status message. */
@Composable
private fun UnshieldStatusRow(text: String) {
    // Fills the full width and centres the spinner and text vertically.
    Row(
        modifier          = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A small 16dp spinner that shows an operation is still running.
        CircularProgressIndicator(
            modifier    = Modifier.size(16.dp),
            color       = HermesPurple80,
            strokeWidth = 2.dp,
        )
        // Fixed gap between the spinner and the status text.
        Spacer(Modifier.width(10.dp))
        // The message is drawn as given, in the secondary text colour.
        Text(text, color = TextSecondary, fontSize = 13.sp)
    }
}

/** Top bar with title and back button. */
@Composable
private fun UnshieldTopBar(title: String, onBack: () -> Unit) {
    // The navigation IconButton has empty content, so it draws no icon but still calls onBack when
    // tapped.
    TopAppBar(
        title          = { Text(title, color = TextPrimary, fontWeight = FontWeight.Bold) },
        navigationIcon = { IconButton(onClick = onBack) {} },
        colors         = TopAppBarDefaults.topAppBarColors(containerColor = Dark800),
    )
}
