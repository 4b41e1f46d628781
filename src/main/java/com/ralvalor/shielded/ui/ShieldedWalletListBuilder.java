/*
 * Builds the lazy-list content for the shielded wallet screen, and is run with the LazyListScope
 * that receives the items. It captures the balance State, the clipboard, and three MutableState
 * holders for the selected address, the selected note keys and the selection mode. It also
 * captures the copy and select callbacks. All of them go to buildContent in a single call, with
 * the scope added.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.ClipboardManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShieldedWalletListBuilder implements Function1 {
    public final State $balance$delegate;
    public final ClipboardManager $clipboard;
    public final Function0 $onCopy;
    public final Function1 $onSelect;
    public final MutableState $selectedAddress$delegate;
    public final MutableState $selectedNoteKeys$delegate;
    public final MutableState $selectionMode$delegate;

    /**
     * Constructor order is balance, clipboard, onCopy, onSelect, then the three MutableState
     * holders. Since the holders share a type, mixing up their order still compiles but sends each
     * one to the wrong role.
     */
    public ShieldedWalletListBuilder(State balance, ClipboardManager clipboard, Function0 onCopy, Function1 onSelect, MutableState selectedAddress, MutableState selectedNoteKeys, MutableState selectionMode) {
        this.$balance$delegate = balance;
        this.$clipboard = clipboard;
        this.$selectedAddress$delegate = selectedAddress;
        this.$selectedNoteKeys$delegate = selectedNoteKeys;
        this.$selectionMode$delegate = selectionMode;
        this.$onCopy = onCopy;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object arg) {
        Function1 onSelect = this.$onSelect;
        LazyListScope scope = (LazyListScope) arg;
        // The helper takes a different order from the constructor: the three MutableState holders
        // come before onCopy and onSelect, and the scope comes last.
        return ShieldedWalletScreenKt$ShieldedWalletScreen$8.buildContent(this.$balance$delegate, this.$clipboard, this.$selectedAddress$delegate, this.$selectedNoteKeys$delegate, this.$selectionMode$delegate, this.$onCopy, onSelect, scope);
    }

}
