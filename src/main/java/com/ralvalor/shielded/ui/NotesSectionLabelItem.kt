/*
 * Renders the heading of the notes section as a lazy-list item. It reads the note count from the
 * shared UI state every time it composes.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class NotesSectionLabelItem(
    private val state: State<ShieldedWalletUiState>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        // With zero notes the label shows the empty wording; with three notes it reads "Notes
        // (3)".
        ShieldedSectionLabel(
            text =
                if (state.value.notes.isEmpty()) {
                    "Notes — none yet"
                } else {
                    "Notes (${state.value.notes.size})"
                },
        )
    }
}
