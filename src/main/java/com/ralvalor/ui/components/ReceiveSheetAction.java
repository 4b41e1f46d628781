/*
 * Zero-argument receive-sheet action that hands the stored string to the callback, as a copy for
 * kind 0 or a share for any other kind.
 */
package com.ralvalor.ui.components;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ReceiveSheetAction implements Function0 {
    public final Function1 callback;
    public final String value;
    public final int kind;

    /**
     * The constructor takes kind, then value, then callback, while both handlers take the callback
     * before the value.
     */
    public ReceiveSheetAction(int kind, String value, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return ReceiveSheetKt$ReceiveSheet$1.invokeOnCopy(callback, value);
            }
            default: {
                return ReceiveSheetKt$ReceiveSheet$1.invokeOnShare(callback, value);
            }
        }
    }
}
