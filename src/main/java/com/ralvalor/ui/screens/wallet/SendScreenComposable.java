/*
 * A two-argument function invoked with a Composer and an Integer change mask. It re-enters the
 * send screen through one of three SendScreenKt entry points picked by kind: 0 is
 * invokeSendScreenDeferred, 1 is invokeSendScreenNested, and any other value is invokeSendScreen.
 * Every branch passes the same captured onBack, model, flags and mode, followed by the composer
 * and mask. The kind therefore changes only which function runs, not what it receives.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SendScreenComposable implements Function2 {
    public final int kind;
    public final Function0 onBack;
    public final SendViewModel model;
    public final int flags;
    public final int mode;

    /**
     * kind comes last among the arguments. flags and mode are stored as given and forwarded
     * unchanged on every invoke, and onBack is passed through without being called here.
     */
    public SendScreenComposable(Function0 onBack, SendViewModel model, int flags, int mode, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.model = model;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object target, Object second) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) target;
                    // The second argument must be a non-null Integer. Each branch repeats the cast
                    // and unboxing, which yields the same value in all three.
                    int changed = ((Integer) second).intValue();
                    return SendScreenKt.invokeSendScreenDeferred(
                            onBack,
                            model,
                            flags,
                            mode,
                            composer,
                            changed
                    );
                }
            case 1:
                {
                    Composer composer = (Composer) target;
                    int changed = ((Integer) second).intValue();
                    return SendScreenKt.invokeSendScreenNested(
                            onBack,
                            model,
                            flags,
                            mode,
                            composer,
                            changed
                    );
                }
            default:
                {
                    Composer composer = (Composer) target;
                    int changed = ((Integer) second).intValue();
                    return SendScreenKt.invokeSendScreen(
                            onBack,
                            model,
                            flags,
                            mode,
                            composer,
                            changed
                    );
                }
        }
    }
}
