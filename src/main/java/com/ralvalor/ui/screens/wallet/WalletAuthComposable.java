/*
 * A two-argument function invoked with a Composer and an Integer change mask. It re-enters a
 * create-wallet or import-wallet screen function with the captured onBack, onDone, view model,
 * flags and mode. Kinds 0 and 1 go to recomposeCreateWalletScreenFlagged and
 * recomposeCreateWalletScreen. Kinds 2 and 3 go to recomposeImportWalletScreen and
 * recomposeImportWalletScreenWithFlags, and any other value goes to
 * recomposeImportWalletScreenFromStart. Every branch forwards the same seven arguments in the same
 * order, so kind only chooses the target.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class WalletAuthComposable implements Function2 {
    public final int kind;
    /**
     * onBack and onDone are passed through untouched; this class never calls them itself.
     */
    public final Function0 onBack;
    public final Function0 onDone;
    public final WalletAuthViewModel model;
    public final int flags;
    public final int mode;

    /**
     * flags and mode are stored as given and forwarded unchanged. Any kind above 3 falls to the
     * last branch, so kind must be set exactly for the intended screen.
     */
    public WalletAuthComposable(Function0 onBack, Function0 onDone, WalletAuthViewModel model, int flags, int mode, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.onDone = onDone;
        this.model = model;
        this.flags = flags;
        this.mode = mode;
    }

    /**
     * target must be a Composer and second must be a non-null Integer, or the casts repeated in
     * each branch throw.
     */
    @Override
    public final Object invoke(Object target, Object second) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) target;
                    int changed = ((Integer) second).intValue();
                    return CreateWalletScreenKt.recomposeCreateWalletScreenFlagged(
                            onBack,
                            onDone,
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
                    return CreateWalletScreenKt.recomposeCreateWalletScreen(
                            onBack,
                            onDone,
                            model,
                            flags,
                            mode,
                            composer,
                            changed
                    );
                }
            case 2:
                {
                    Composer composer = (Composer) target;
                    int changed = ((Integer) second).intValue();
                    return ImportWalletScreenKt.recomposeImportWalletScreen(
                            onBack,
                            onDone,
                            model,
                            flags,
                            mode,
                            composer,
                            changed
                    );
                }
            case 3:
                {
                    Composer composer = (Composer) target;
                    int changed = ((Integer) second).intValue();
                    return ImportWalletScreenKt.recomposeImportWalletScreenWithFlags(
                            onBack,
                            onDone,
                            model,
                            flags,
                            mode,
                            composer,
                            changed
                    );
                }
            // Any kind other than 0 to 3, including negative values, reaches this branch.
            default:
                {
                    Composer composer = (Composer) target;
                    int changed = ((Integer) second).intValue();
                    return ImportWalletScreenKt.recomposeImportWalletScreenFromStart(
                            onBack,
                            onDone,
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
