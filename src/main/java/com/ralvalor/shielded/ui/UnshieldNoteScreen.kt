package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.shielded.model.ShieldedNote
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import org.koin.compose.koinInject

private const val MATURITY_BLOCK_DEPTH = 750L

/**
 * Unshields the note at [treePosition] to an EVM address: the form of [UnshieldScreenContent], run by
 * [runUnshield], then the transaction hash.
 */
@Composable
fun UnshieldNoteScreen(viewModel: ShieldedWalletViewModel, treePosition: Long, onNavigateBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    val note = uiState.notes.firstOrNull { it.treePosition == treePosition }
    val repository = koinInject<ShieldedRepository>()
    val prover = koinInject<ProverService>()
    val wallet = koinInject<CryptoWallet>()
    val storage = koinInject<SecureStorage>()
    val recipient = remember { mutableStateOf(storage.get("evm_address").orEmpty()) }
    val password = remember { mutableStateOf("") }
    val validationError = remember { mutableStateOf<String?>(null) }
    val unshieldState = remember { mutableStateOf<UnshieldState>(UnshieldState.Idle) }
    val scope = rememberCoroutineScope()
    val done = unshieldState.value as? UnshieldState.Success
    Scaffold(
        topBar = { ShieldTopBar(if (done == null) "Unshield \u00b7 CRYPTOS" else "Unshielded", onNavigateBack) },
        containerColor = dark900,
    ) { padding ->
        if (done != null) {
            Column(Modifier.fillMaxSize().padding(padding).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Unshielded to ${recipient.value}", color = textPrimary, fontWeight = FontWeight.Bold)
                Text(done.txHash, color = textSecondary, fontSize = 12.sp)
                Button(onClick = onNavigateBack, modifier = Modifier.fillMaxWidth()) { Text("Done") }
            }
        } else if (note != null) {
            // The chain height is the latest block the last scan saw.
            val height = repository.lastScannedBlock
            val blocksUntilMature = (MATURITY_BLOCK_DEPTH - (height - note.blockHeight)).coerceAtLeast(0L)
            UnshieldScreenContent(
                note, blocksUntilMature, blocksUntilMature > 0, recipient, password, validationError, unshieldState,
                wallet, storage, repository, prover, scope,
            )(padding)
        }
    }
}

internal suspend fun runUnshield(
    unshieldState: MutableState<UnshieldState>,
    storage: SecureStorage,
    wallet: CryptoWallet,
    repository: ShieldedRepository,
    note: ShieldedNote,
    prover: ProverService,
    password: MutableState<String>,
    recipient: MutableState<String>,
) = UnshieldLaunchBody(unshieldState, storage, wallet, repository, note, prover, password, recipient).run()

@Composable
internal fun BurnWarning(blocksUntilMature: Long) {
    Text(
        "This note may not be mature yet: about $blocksUntilMature more blocks until the chain accepts its burn.",
        color = hermesAmber,
        fontSize = 12.sp,
        modifier = Modifier.padding(12.dp),
    )
}

@Composable
internal fun RowScope.UnshieldButtonLabel(isBusy: Boolean) = with(UnshieldButtonContent(isBusy)) { Content() }

/** The progress line of an unshield step, drawn as the shield screen draws its own. */
@Composable
internal fun UnshieldStatusRow(text: String) = ProverStatusRow(text)
