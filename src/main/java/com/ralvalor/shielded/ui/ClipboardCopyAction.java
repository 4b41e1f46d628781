/*
 * A zero-argument click action that passes the captured ClipboardManager and Compose State to a
 * wallet-screen helper and returns that helper's result. For $id 0 the helper is
 * copyAddressToClipboard, and for any other id it is copyViewingKey.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.platform.ClipboardManager;

import kotlin.jvm.functions.Function0;

/** Clipboard copy action; {@code $id} selects what is copied. */
public final class ClipboardCopyAction implements Function0 {
    public final int $id;
    public final ClipboardManager $clipboard;
    public final State $state;

    public ClipboardCopyAction(ClipboardManager clipboard, State state, int id) {
        this.$id = id;
        this.$clipboard = clipboard;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return ShieldedWalletScreenKt$ShieldedWalletScreen$8$1$1$3$1.copyAddressToClipboard(this.$clipboard, this.$state);
            // Every nonzero id, including negatives, takes this branch.
            default:
                return ShieldedWalletScreenKt$ShieldedWalletScreen$8$1$1$4$2.copyViewingKey(this.$clipboard, this.$state);
        }
    }

}
