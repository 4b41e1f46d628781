/*
 * A one-argument text callback bound to a MutableState. Kind 0 forwards the new string to
 * onPhoneChanged, and any other kind forwards it to onCodeChanged. Each handler receives the held
 * state first and its result is returned.
 */
package com.ralvalor.ui.screens.telegram;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class TelegramStateCallback implements Function1 {
    public final int kind;
    public final MutableState state;

    public TelegramStateCallback(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object target) {
        switch (kind) {
            case 0:
                // The argument is cast to String, so a null passes through unchanged and a
                // non-String throws ClassCastException.
                return TelegramImportScreenKt$TelegramImportScreen$4$1$1$2$1.onPhoneChanged(
                        state,
                        (String) target
                );
            default:
                return TelegramImportScreenKt$TelegramImportScreen$4$1$1$3$1.onCodeChanged(
                        state,
                        (String) target
                );
        }
    }
}
