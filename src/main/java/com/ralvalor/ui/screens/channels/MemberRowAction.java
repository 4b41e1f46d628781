/*
 * Wraps one member-row menu choice as a Function0. Each instance carries the caller's action and
 * the menu's MutableState, and invoke() passes both to the promote, demote or remove handler
 * picked by kind.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class MemberRowAction implements Function0 {
    // Selects which member action invoke() runs.
    public final int kind;
    public final Function0 action;
    public final MutableState menuState;

    public MemberRowAction(Function0 fn, MutableState mutableState, int i) {
        this.kind = i;
        this.action = fn;
        this.menuState = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MutableState mutableState = this.menuState;
        Function0 fn = this.action;
        switch (i) {
            case 0:
                return ChannelManageScreenKt$MemberRow$1$1$3$3.closeMenuAndPromote(fn, mutableState);
            case 1:
                return ChannelManageScreenKt$MemberRow$1$1$3$3.closeMenuAndDemote(fn, mutableState);
            // Kind 2, and every other value outside 0 and 1, selects removal.
            default:
                return ChannelManageScreenKt$MemberRow$1$1$3$3.closeMenuAndRemove(fn, mutableState);
        }
    }
}
