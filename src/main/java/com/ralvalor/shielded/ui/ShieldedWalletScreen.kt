/*
 * Renders the shielded wallet from the view model's collected UI state: a balance card, a row of
 * action buttons, then either the note list or an empty-state prompt. Three remembered flags
 * decide which bottom sheets are requested. The two ReceiveSheet instances copy and share through
 * the Koin-injected PlatformActions, while the inline copy button writes to the Compose clipboard.
 * The refresh button calls viewModel.sync(), and isSyncing then disables that button, swaps the
 * balance for a spinner and holds back the empty prompt. Each unspent note row hands its
 * treePosition to onUnshield, and that button is enabled only when proverConfigured is true.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.PlatformActions
import com.ralvalor.shielded.model.ShieldedNote
import com.ralvalor.shielded.model.displayAmount
import com.ralvalor.ui.components.ReceiveSheet
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.kin
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary
import com.ralvalor.ui.theme.white
import org.koin.compose.koinInject

/**
 * Shows the shielded balance, receive and viewing-key sheets, and the note list. Shielding and
 * spending are handed to the caller through onShield and onUnshield, which receives the note's leaf index.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShieldedWalletScreen(
    viewModel: ShieldedWalletViewModel,
    onNavigateBack: () -> Unit,
    onShield: () -> Unit,
    onUnshield: (Long) -> Unit
) {
    // Only the inline copy icon uses this clipboard; the sheets copy through PlatformActions
    // instead.
    val clipboard = LocalClipboardManager.current
    // Resolved from Koin during composition; it supplies the copy and share actions for both
    // sheets.
    val platform = koinInject<PlatformActions>()
    // Each new UI state recomposes the screen, so every branch below reads the same latest
    // snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // These flags are held with plain remember, not rememberSaveable, so they return to false
    // whenever the screen leaves composition and is recreated.
    var showShieldedAddressSheet by remember { mutableStateOf(false) }
    var showViewingKeySheet by remember { mutableStateOf(false) }
    var showNoteSheet by remember { mutableStateOf(false) }

    // Both the flag and a non-blank address are required. If the address turns blank while the
    // sheet is open, the sheet vanishes without onDismiss running, so the flag stays true and the
    // sheet reappears once the address is non-blank again.
    if (showShieldedAddressSheet && uiState.shieldedAddress.isNotBlank()) {
        ReceiveSheet(
            label = "Shielded (zcryptos1…)",
            address = uiState.shieldedAddress,
            onCopy = { platform.copyToClipboard(it) },
            onShare = { platform.shareText(it, "My shielded address") },
            onDismiss = { showShieldedAddressSheet = false }
        )
    }
    // The viewing-key button sets its flag without checking the key. While viewingKeyHex is blank
    // nothing shows, and the sheet appears as soon as a later state carries a non-blank key.
    if (showViewingKeySheet && uiState.viewingKeyHex.isNotBlank()) {
        ReceiveSheet(
            label = "Viewing key (IVK)",
            address = uiState.viewingKeyHex,
            onCopy = { platform.copyToClipboard(it) },
            onShare = { platform.shareText(it, "My shielded viewing key") },
            onDismiss = { showViewingKeySheet = false }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Shielded", fontWeight = FontWeight.SemiBold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.sync() }, enabled = !uiState.isSyncing) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = dark900,
                    titleContentColor = textPrimary,
                    navigationIconContentColor = textPrimary,
                    actionIconContentColor = hermesGreen
                )
            )
        },
        containerColor = dark900
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = dark800)
                ) {
                    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Shielded balance", color = textSecondary, fontSize = 12.sp)
                        // While scanning, the balance figure is replaced rather than shown beside
                        // the spinner.
                        if (uiState.isSyncing) {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                CircularProgressIndicator(modifier = Modifier.padding(0.dp), strokeWidth = 2.dp, color = hermesGreen)
                                Text("Scanning chain…", color = textSecondary, fontSize = 16.sp)
                            }
                        } else {
                            // balanceDisplay is shown as given, with only the unit suffix and
                            // monospace styling added here.
                            Text("${uiState.balanceDisplay} CRYPTOS", color = textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
                        }
                        // Reading the property into a local lets the isNullOrBlank check
                        // smart-cast it to a non-null String for the Text call.
                        val error = uiState.error
                        if (!error.isNullOrBlank()) {
                            // The error line sits under the balance or the spinner, so it stays
                            // visible during a sync.
                            Text(error, color = textTertiary, fontSize = 11.sp)
                        }
                    }
                }
            }

            item {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Unlike the viewing-key button, this guard stops the flag from being set at
                    // all while the address is blank.
                    IconButton(onClick = { if (uiState.shieldedAddress.isNotBlank()) showShieldedAddressSheet = true }) {
                        Icon(Icons.Default.QrCode, contentDescription = "Shielded receive address")
                    }
                    // Writes straight to the system clipboard without opening the receive sheet.
                    IconButton(onClick = { clipboard.setText(AnnotatedString(uiState.shieldedAddress)) }) {
                        Icon(Icons.Default.ContentCopy, contentDescription = "Copy shielded address")
                    }
                    IconButton(onClick = { showViewingKeySheet = true }) {
                        Icon(Icons.Default.Search, contentDescription = "Viewing key")
                    }
                    IconButton(onClick = { showNoteSheet = !showNoteSheet }) {
                        Icon(Icons.Default.Send, contentDescription = "Send or receive by note")
                    }
                    // This calls the same onShield callback as the empty-state button further
                    // down.
                    IconButton(onClick = onShield) {
                        Icon(Icons.Default.Lock, contentDescription = "Shield")
                    }
                }
            }

            // A non-empty list is shown even during a sync. The empty prompt appears only when
            // there are no notes and no sync is running, so a first scan shows a blank area rather
            // than the shield prompt.
            if (uiState.notes.isNotEmpty()) {
                item {
                    // The header counts only unspent notes, while the rows below include spent
                    // ones. With five notes of which two are spent, it reads "Notes (3 unspent)".
                    ShieldedSectionLabel("Notes (${uiState.notes.count { !it.isSpent }} unspent)")
                }
                // Items are keyed by leaf index, so indexes must be unique within the list. LazyColumn
                // rejects duplicate keys at runtime. Stable keys also keep each row's state tied
                // to its note across rescans.
                items(uiState.notes, key = { it.treePosition }) { note ->
                    NoteRow(note = note, onUnshield = { onUnshield(note.treePosition) }, proverConfigured = uiState.proverConfigured)
                }
            } else if (!uiState.isSyncing) {
                // The empty-state call to action leads to the same shielding flow as the lock
                // icon.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Text("No shielded notes yet", color = textSecondary)
                        Button(
                            onClick = onShield,
                            colors = ButtonDefaults.buttonColors(containerColor = hermesGreen, contentColor = white)
                        ) {
                            Text("Shield your first Cryptos")
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ShieldedSectionLabel(text: String) {
    // The small top and start padding separate the label from the card above and align it slightly
    // inside the rows.
    Text(text, color = textTertiary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 4.dp, start = 2.dp))
}

/**
 * Draws one note as an amount with a spent or unspent badge, its block and leaf position, and, for
 * unspent notes only, a spend button whose enabled state follows proverConfigured.
 */
@Composable
private fun NoteRow(note: ShieldedNote, onUnshield: () -> Unit, proverConfigured: Boolean) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = dark800
    ) {
        // The text column takes weight(1f), so the trailing spend button keeps its natural size
        // and stays at the row's end.
        Row(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The amount comes from the displayAmount extension on ShieldedNote, and this
                    // row adds only the unit suffix.
                    Text("${note.displayAmount} CRYPTOS", color = kin, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace)
                    Spacer(Modifier.width(8.dp))
                    // The badge is picked by isSpent alone: green when unspent, muted tertiary
                    // when spent.
                    if (!note.isSpent) {
                        Surface(shape = RoundedCornerShape(4.dp), color = hermesGreen.copy(alpha = 0.15f)) {
                            Text("unspent", color = hermesGreen, fontSize = 10.sp, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
                        }
                    } else {
                        Surface(shape = RoundedCornerShape(4.dp), color = textTertiary.copy(alpha = 0.12f)) {
                            Text("spent", color = textTertiary, fontSize = 10.sp, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
                        }
                    }
                }
                Spacer(Modifier.height(3.dp))
                // The row shows blockHeight and leafIndex, while the callback from the screen
                // identifies the note by treePosition.
                Text("Block ${note.blockHeight}  ·  leaf #${note.leafIndex}", color = textTertiary, fontSize = 11.sp)
            }
            // Spent notes get no button at all. An unspent note always gets one, disabled when no
            // prover is configured.
            if (!note.isSpent) {
                IconButton(onClick = onUnshield, enabled = proverConfigured) {
                    // The content description changes with proverConfigured, so accessibility
                    // services can tell whether the disabled button is unavailable because of the
                    // prover.
                    Icon(Icons.Filled.LockOpen, modifier = Modifier.padding(0.dp), contentDescription = if (proverConfigured) "Spend with Halo 2" else "Halo 2 prover unavailable")
                }
            }
        }
    }
}
