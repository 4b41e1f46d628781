/*
 * Draws the shielded wallet screen as one scrolling column built from a single
 * ShieldedWalletUiState snapshot, with cards in a fixed order: prover warning, error, status,
 * address, viewing key, shield actions, unshield, loading, note rows, then an empty placeholder.
 * The caller owns the three MutableState flags for the QR and expand toggles, and child callbacks
 * here only invert them. Shield and per-note unshield actions go straight through to their cards
 * and rows.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import com.ralvalor.shielded.model.ShieldedNote

@Composable
internal fun ShieldedWalletListContent(
    paddingValues: PaddingValues,
    state: State<ShieldedWalletUiState>,
    clipboardManager: ClipboardManager,
    showAddressQr: MutableState<Boolean>,
    viewingKeyExpanded: MutableState<Boolean>,
    showViewingKeyQr: MutableState<Boolean>,
    onShield: () -> Unit,
    onUnshield: (ShieldedNote) -> Unit,
) {
    // Reading the state through a delegate means any change to the snapshot recomposes the whole
    // list.
    val walletState by state

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The warning shows only while no prover is configured, and the same flag disables
        // shielding and unshielding further down.
        if (!walletState.proverConfigured) {
            item { ProverWarningBanner() }
        }

        // A non-null error adds its own card above the status card and also suppresses the empty
        // placeholder at the end.
        walletState.error?.let { message ->
            item {
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    Text(
                        text = message,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        modifier = Modifier.padding(12.dp),
                    )
                }
            }
        }

        item { StatusCard(walletState) }

        // A blank address, such as the initial empty string, leaves out the whole card, QR toggle
        // included.
        if (walletState.shieldedAddress.isNotBlank()) {
            item {
                AddressCard(
                    address = walletState.shieldedAddress,
                    clipboardManager = clipboardManager,
                    showAddressQr = showAddressQr.value,
                    onToggleQr = { showAddressQr.value = !showAddressQr.value },
                )
            }
        }

        // The viewing key card has two independent toggles, expansion and QR, each backed by its
        // own caller-owned flag.
        if (walletState.viewingKeyHex.isNotBlank()) {
            item {
                ViewingKeyCard(
                    viewingKeyHex = walletState.viewingKeyHex,
                    expanded = viewingKeyExpanded.value,
                    showQr = showViewingKeyQr.value,
                    clipboardManager = clipboardManager,
                    onToggleExpand = { viewingKeyExpanded.value = !viewingKeyExpanded.value },
                    onToggleQr = { showViewingKeyQr.value = !showViewingKeyQr.value },
                )
            }
        }

        // The card stays in the list even without a prover and is only disabled then; the loading
        // flag is passed separately.
        item {
            ShieldActionsCard(
                enabled = walletState.proverConfigured,
                isLoading = walletState.isLoading,
                onShield = onShield,
            )
        }

        item { UnshieldCard(walletState = walletState) }

        // The loading card covers only a load with no notes yet; during a refresh with existing
        // notes the rows stay visible, with unshield disabled.
        if (walletState.isLoading && walletState.notes.isEmpty()) {
            item { LoadingCard() }
        }

        // Notes are keyed by their commitment so rows keep their identity across refreshes.
        items(
            walletState.notes,
            key = { it.commitmentHex },
        ) { note ->
            NoteRow(
                note = note,
                onUnshield = onUnshield,
                enabled = walletState.proverConfigured && !walletState.isLoading,
            )
        }

        // All three conditions must hold, so a failed load with zero notes shows the error card
        // rather than the empty card.
        if (!walletState.isLoading && walletState.notes.isEmpty() && walletState.error == null) {
            item { EmptyCard() }
        }
    }
}
