/*
 * Shows a form that runs a shield operation for a CRYPTOS amount. It loads the EVM balance once,
 * checks the amount and password, and launches runShield on a coroutine tied to the composition,
 * passing it dependencies taken from Koin. runShield writes its progress into a shared ShieldState
 * holder. A LaunchedEffect turns that state into a status line or an error message, and a Success
 * state switches the screen to a view that shows the transaction hash. The remaining functions
 * supply the top bar and progress row, format balances, and hex-encode the shield call as ABI
 * calldata, with its three variable-length byte arrays placed after a fixed head.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary

import kotlinx.coroutines.launch
import org.koin.compose.koinInject

import java.math.BigInteger
import java.util.Locale

@Composable
fun ShieldScreen(
    viewModel: ShieldedWalletViewModel,
    onNavigateBack: () -> Unit,
) {
    // Only shieldedAddress is read from the view model state, and it only seeds the recipient
    // field.
    val uiState by viewModel.uiState.collectAsState()
    val shieldedAddress = uiState.shieldedAddress

    val repository: ShieldedRepository = koinInject()
    val proverService: ProverService = koinInject()
    val wallet: CryptoWallet = koinInject()
    val storage: SecureStorage = koinInject()
    val chainService: CryptosChainService = koinInject()

    var amountText by remember { mutableStateOf("") }
    // remember has no key, so the field keeps the address present at first composition. A later
    // change to uiState.shieldedAddress does not reset it, and user edits survive recomposition.
    var recipient by remember { mutableStateOf(shieldedAddress) }
    var errorMessage by remember { mutableStateOf("") }
    // Kept as a MutableState object rather than a delegated var so the holder itself can be handed
    // to runShield, which writes into it. shieldState below is a read-only view of the same state.
    val shieldStateHolder = remember { mutableStateOf<ShieldState>(ShieldState.Idle) }
    val shieldState by shieldStateHolder
    var proverStatus by remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val password = remember { mutableStateOf("") }
    // runShield reports its progress and its failure through the shield state.
    LaunchedEffect(shieldState) {
        // Proving and SubmittingTx each map to a status line. Idle, Error and Success clear the
        // status, which also re-enables the Shield button. An Error sets the message, but nothing
        // here clears it; only the next tap does.
        proverStatus = when (shieldState) {
            ShieldState.Proving -> "Generating zero-knowledge proof…"
            ShieldState.SubmittingTx -> "Broadcasting EVM transaction…"
            else -> null
        }
        (shieldState as? ShieldState.Error)?.let { errorMessage = it.msg }
    }

    // While the state is Success, only the confirmation view is composed. The form, its balance
    // load and the state remembered below leave composition.
    if (shieldState is ShieldState.Success) {
        val txHash = (shieldState as ShieldState.Success).txHash
        Scaffold(
            topBar = { ShieldTopBar("Shielded", onNavigateBack) },
            containerColor = dark900,
        ) { padding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text("Shield transaction submitted", color = textPrimary, fontWeight = FontWeight.Bold)
                Text(txHash, color = textSecondary, fontSize = 12.sp)
                // Done only calls onNavigateBack; the shield state stays Success.
                Button(onClick = onNavigateBack, modifier = Modifier.fillMaxWidth()) { Text("Done") }
            }
        }
        return
    }

    var availableBalance by remember { mutableStateOf(0.0) }
    // Keyed on Unit, so the balance is fetched once each time the form enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // If the network has no EVM RPC, rpc!! throws inside runCatching, so the balance stays
        // 0.0, just as when the balance call fails. A missing evm_address is queried as an empty
        // string.
        val rpc = KnownChains.byId(storage.get("selected_network")).evmRpc
        availableBalance = runCatching { chainService.evmBalance(rpc!!, storage.get("evm_address").orEmpty()) }.getOrDefault(0.0)
    }
    Scaffold(
        topBar = { ShieldTopBar("Shield \u00b7 CRYPTOS", onNavigateBack) },
        containerColor = dark900,
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Shows 0.000000 both before the fetch finishes and after a failed fetch.
            Text("Available: ${fmtAmount(availableBalance)} CRYPTOS", color = textSecondary, fontSize = 13.sp)
            OutlinedTextField(
                value         = amountText,
                onValueChange = { amountText = it },
                label         = { Text("Amount") },
                singleLine    = true,
                modifier      = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value         = recipient,
                onValueChange = { recipient = it },
                label         = { Text("Shielded address") },
                singleLine    = true,
                modifier      = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = password.value,
                onValueChange = { password.value = it },
                label = { Text("Wallet password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            proverStatus?.let { ProverStatusRow(it) }
            if (errorMessage.isNotEmpty()) {
                Text(errorMessage, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            }
            // The button is disabled whenever a prover status is shown, that is while the state is
            // Proving or SubmittingTx.
            Button(
                onClick = {
                    val amount = amountText.toDoubleOrNull()
                    errorMessage = when {
                        // Checks run in order and only the first failure is shown, so text such as
                        // "abc" or "0" fails here before the password is checked. A valid
                        // submission sets the message to empty, which clears an earlier error.
                        amount == null || amount <= 0 -> "Enter a valid amount greater than 0."
                        password.value.isBlank() -> "Enter your wallet password."
                        else -> ""
                    }
                    // A blank recipient shields to this wallet's own shielded address.
                    if (amount != null && errorMessage.isEmpty()) coroutineScope.launch {
                        // recipient is copied into a new state object when the button is tapped,
                        // so edits made to the field while the run is in progress do not reach it.
                        // The password holder is passed as is.
                        runShield(shieldStateHolder, storage, wallet, amount, repository, proverService, chainService,
                            password, mutableStateOf(recipient))
                    }
                },
                enabled = proverStatus == null,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Shield") }
        }
    }
}

/**
 * Status line shown during a run: a small spinner followed by the message.
 */
@Composable
internal fun ProverStatusRow(message: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(
            modifier    = Modifier.size(16.dp),
            color       = hermesPurple80,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(10.dp))
        Text(message, color = textSecondary, fontSize = 13.sp)
    }
}

/**
 * TopAppBar is experimental in Material 3, hence the opt-in. Both the success view and the form
 * use this bar, whose back arrow calls onBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShieldTopBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title, color = textPrimary, fontWeight = FontWeight.Bold) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = textPrimary)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
    )
}

internal const val SHIELD_PRECOMPILE = "0x8888888888888888888888888888888888888888"

// ABI-encodes the shield call: selector, six 32-byte head words, then the three dynamic byte arrays.
internal fun buildShieldCalldata(
    amount                : String,
    pk                    : String,
    encryptedOut1Hex      : String,
    messageTreeAnchorHex  : String,
    payload0Hex           : String,
    proofHex              : String,
): String {
    // Each tail block is a 32-byte length word followed by the data, padded to a multiple of 32
    // bytes.
    val encOut1       = encodeDynamicBytes(encryptedOut1Hex)
    val encPayload0   = encodeDynamicBytes(payload0Hex)
    val encProof      = encodeDynamicBytes(proofHex)
    // Offsets count bytes from the first argument word, after the 4-byte selector, and six 32-byte
    // head words put the first tail at 192. With an 80-byte encrypted output, encOut1 is 32 + 96 =
    // 128 bytes, so payload0 starts at 320 and the proof at 320 plus the size of encPayload0.
    val offsetToOut1     = 192
    val offsetToPayload0 = encOut1.length / 2 + offsetToOut1
    val offsetToProof    = encPayload0.length / 2 + offsetToPayload0
    // Head order is amount, pk, out1 offset, anchor, payload0 offset and proof offset. The tails
    // follow in the same order as their offsets.
    return "0x9b51d24b" +
        encodeUint256(amount) +
        encodeBytes32(pk) +
        offsetToOut1.toString(16).padLeft32() +
        encodeBytes32(messageTreeAnchorHex) +
        offsetToPayload0.toString(16).padLeft32() +
        offsetToProof.toString(16).padLeft32() +
        encOut1 +
        encPayload0 +
        encProof
}

/**
 * Shorter input gets leading zeros up to 64 hex digits; longer input is not truncated.
 */
private fun encodeBytes32(hex: String): String = hex.removePrefix("0x").padLeft32()

private fun encodeDynamicBytes(hex: String): String {
    val h   = hex.removePrefix("0x").lowercase()
    // The length word counts bytes, taken as half the number of hex digits. With an odd digit
    // count, the last nibble is not counted.
    val len = (h.length / 2).toString(16).padLeft32()
    // For example, 40 hex digits (20 bytes) give length 0x14 and are right-padded with 24 zeros to
    // reach 64. Empty input yields only a length word of zero.
    val padded = if (h.length % 64 == 0) h else h.padEnd(h.length + 64 - h.length % 64, '0')
    return len + padded
}

private fun encodeUint256(value: String): String {
    // value must be a base-10 integer string; anything else makes BigInteger throw
    // NumberFormatException. For example, "1000" becomes 3e8, left-padded to 64 digits.
    val bigInt = BigInteger(value)
    return bigInt.toString(16).padLeft32()
}

/**
 * Also strips a 0x prefix and lowercases. Strings already longer than 64 digits are returned
 * unchanged.
 */
private fun String.padLeft32(): String {
    val h = removePrefix("0x").lowercase()
    return h.padStart(64, '0')
}

internal fun fmtAmount(value: Double): String {
    // -0.0 also compares equal here, so it prints without a minus sign.
    if (value == 0.0) return "0.000000"
    // This keeps up to six decimals but drops trailing zeros, so 1.5 shows as "1.5". A whole
    // number is given six zeros, so 2.0 becomes "2.000000". The decimal point is always a dot,
    // whatever the device locale, so the amount parses back.
    return "%.6f".format(Locale.ROOT, value).trimEnd('0').trimEnd('.').let { if (!it.contains('.')) "$it.000000" else it }
}
