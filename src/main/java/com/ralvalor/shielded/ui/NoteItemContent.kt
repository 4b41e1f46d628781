package com.ralvalor.shielded.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ralvalor.shielded.model.ShieldedNote

/**
 * Item content for the notes list: one [NoteRow] per note, with an
 * unshield action remembered per (onUnshield, note).
 */
internal class NoteItemContent(
    private val items: List<ShieldedNote>,
    private val onUnshield: (Long) -> Unit,
    private val state: State<ShieldedWalletUiState>,
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * Composes the row for the note at index, which must be within items.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val note = items[index]
        // Keyed on onUnshield and note, so NoteRow receives the same action instance across
        // recompositions until either one changes.
        val onUnshieldNote = remember(onUnshield, note) { UnshieldNoteAction(onUnshield, note) }
        // The row's action is gated on proverConfigured, read from state on every recomposition.
        NoteRow(note, onUnshieldNote, state.value.proverConfigured)
    }
}
