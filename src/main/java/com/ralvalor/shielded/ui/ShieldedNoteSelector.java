/*
 * Maps a ShieldedNote to the key that the wallet screen's noteKey helper returns for it; an
 * argument that is not a note throws ClassCastException.
 */
package com.ralvalor.shielded.ui;

import com.ralvalor.shielded.model.ShieldedNote;

import kotlin.jvm.functions.Function1;

public final class ShieldedNoteSelector implements Function1 {
    @Override
    public final Object invoke(Object arg) {
        ShieldedNote note = (ShieldedNote) arg;
        return ShieldedWalletScreenKt$ShieldedWalletScreen$8.noteKey(note);
    }

}
