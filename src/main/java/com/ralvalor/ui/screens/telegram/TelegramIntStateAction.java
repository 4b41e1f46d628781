/*
 * A zero-argument action bound to one MutableIntState, with kind choosing which handler gets that
 * state. Kind 0 calls requestCode, 1 calls submitCode, and any other value calls goToStepThree.
 */
package com.ralvalor.ui.screens.telegram;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableIntState;

public final class TelegramIntStateAction implements Function0 {
    public final int kind;
    public final MutableIntState state;

    /**
     * The arguments are state and then kind, the reverse of TelegramStateCallback's constructor.
     */
    public TelegramIntStateAction(MutableIntState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TelegramImportScreenKt$TelegramImportScreen$4$1$1$2$1.requestCode(state);
            case 1:
                return TelegramImportScreenKt$TelegramImportScreen$4$1$1$3$1.submitCode(state);
            default:
                return TelegramImportScreenKt$TelegramImportScreen$4$1$1$5.goToStepThree(state);
        }
    }
}
