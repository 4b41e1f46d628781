/*
 * A restart lambda for the unshield screen that re-runs it with the view model, a long amount, the
 * back callback and the flags captured at construction. Compose supplies a Composer and boxed
 * Integer flags, which are unboxed and added at the end. Id 0 calls restartUnshieldScreen, 1 calls
 * reloadUnshieldScreen and any other id calls retryUnshieldScreen, all with the same arguments.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition block for the unshield screen; {@code $id} selects which one runs. */
public final class UnshieldComposable implements Function2 {
    public final int $id;
    public final int $changed;
    public final Function0 $onBack;
    public final ShieldedWalletViewModel $viewModel;
    /**
     * Stored as a primitive long, so it passes to each helper without boxing and can never be
     * null.
     */
    public final long $amount;

    public UnshieldComposable(ShieldedWalletViewModel viewModel, long amount, Function0 onBack, int changed, int id) {
        this.$id = id;
        this.$viewModel = viewModel;
        this.$amount = amount;
        this.$onBack = onBack;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.$id) {
            case 0: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return UnshieldScreenKt.restartUnshieldScreen(this.$viewModel, this.$amount, this.$onBack, this.$changed, composer, changedFlags);
            }
            case 1: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return UnshieldScreenKt.reloadUnshieldScreen(this.$viewModel, this.$amount, this.$onBack, this.$changed, composer, changedFlags);
            }
            // Ids 2 and above, and negatives, take this branch.
            default: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return UnshieldScreenKt.retryUnshieldScreen(this.$viewModel, this.$amount, this.$onBack, this.$changed, composer, changedFlags);
            }
        }
    }

}
