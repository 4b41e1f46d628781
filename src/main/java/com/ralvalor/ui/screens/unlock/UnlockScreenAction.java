/*
 * A zero-argument action holding one untyped target whose expected type depends on kind. Kinds 0,
 * 1 and 2 cast it to MutableState for the forget-dialog handlers. Any other value casts it to
 * UnlockViewModel for unlockWallet.
 */
package com.ralvalor.ui.screens.unlock;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class UnlockScreenAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * Nothing checks that kind and target match, so a mismatched pair fails with
     * ClassCastException only when invoked.
     */
    public UnlockScreenAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return UnlockScreenKt$UnlockScreen$2.showForgetDialog((MutableState) target);
            case 1:
                return UnlockScreenKt$UnlockScreen$5.hideForgetDialogAction((MutableState) target);
            case 2:
                return UnlockScreenKt.hideForgetDialog((MutableState) target);
            default:
                return UnlockScreenKt$UnlockScreen$2.unlockWallet((UnlockViewModel) target);
        }
    }
}
