/*
 * A two-argument function invoked with a Composer and an Integer change mask. It re-runs a bridge
 * screen function with the held model, tabIndex and chainId. Kind picks the target: 0 is
 * recomposeFromStart, 1 is recomposeAfterReset, and any other value is recomposeFromEnd. Each
 * target receives the same five arguments in the same order.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class BridgeScreenComposable implements Function2 {
    public final int kind;
    public final BridgeViewModel model;
    public final int tabIndex;
    public final int chainId;

    /**
     * kind is the last constructor argument. tabIndex and chainId are stored as given and
     * forwarded unchanged on every invoke.
     */
    public BridgeScreenComposable(BridgeViewModel model, int tabIndex, int chainId, int kind) {
        this.kind = kind;
        this.model = model;
        this.tabIndex = tabIndex;
        this.chainId = chainId;
    }

    @Override
    public final Object invoke(Object target, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) target;
        // The second argument must be a boxed Integer. Unboxing a null throws
        // NullPointerException, and any other type throws ClassCastException.
        int changed = ((Integer) second).intValue();
        switch (kind) {
            case 0:
                return BridgeScreenKt.recomposeFromStart(
                        model,
                        tabIndex,
                        chainId,
                        composer,
                        changed
                );
            case 1:
                return BridgeScreenKt.recomposeAfterReset(
                        model,
                        tabIndex,
                        chainId,
                        composer,
                        changed
                );
            default:
                return BridgeScreenKt.recomposeFromEnd(
                        model,
                        tabIndex,
                        chainId,
                        composer,
                        changed
                );
        }
    }
}
