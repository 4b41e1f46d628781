package com.ralvalor.shielded.ui

import com.ralvalor.shielded.model.ShieldedNote

/**
 * Per-note click action for [NoteRow]. Forwards the note's
 * [ShieldedNote.treePosition] to the screen-level `onUnshield`.
 */
internal class UnshieldNoteAction(
    private val onUnshield: (Long) -> Unit,
    private val note: ShieldedNote,
) : () -> Unit {
    /**
     * Only the note's treePosition is passed on, so the screen identifies the note by tree
     * position alone.
     */
    override fun invoke() {
        onUnshield(note.treePosition)
    }
}
