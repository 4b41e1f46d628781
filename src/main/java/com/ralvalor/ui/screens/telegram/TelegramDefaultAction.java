/*
 * A stateless zero-argument action whose kind picks the call. Kind 0 returns progressFraction's
 * result, and any other value returns doNothing's result.
 */
package com.ralvalor.ui.screens.telegram;

import kotlin.jvm.functions.Function0;

public final class TelegramDefaultAction implements Function0 {
    public final int kind;

    public TelegramDefaultAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TelegramImportScreenKt$TelegramImportScreen$4$1$1$6$1.progressFraction();
            default:
                return TelegramImportScreenKt.doNothing();
        }
    }
}
