/*
 * A restart lambda for the shield screen that holds the view model, the back callback and the
 * changed flags captured at construction. Id 0 calls recomposeShieldScreen and any other id calls
 * reinvokeShieldScreen. Both get the same captured values, followed by the Composer and the
 * unboxed flags Compose passes in.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition block for the shield screen; {@code $id} selects which one runs. */
public final class ShieldScreenComposable implements Function2 {
    public final int $id;
    public final int $changed;
    public final ShieldedWalletViewModel $viewModel;
    public final Function0 $onBack;

    public ShieldScreenComposable(ShieldedWalletViewModel viewModel, Function0 onBack, int changed, int id) {
        this.$id = id;
        this.$viewModel = viewModel;
        this.$onBack = onBack;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.$id) {
            case 0: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return ShieldScreenKt.recomposeShieldScreen(this.$viewModel, this.$onBack, this.$changed, composer, changedFlags);
            }
            // Any nonzero id, including negatives, takes this branch.
            default: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return ShieldScreenKt.reinvokeShieldScreen(this.$viewModel, this.$onBack, this.$changed, composer, changedFlags);
            }
        }
    }

}
