/*
 * A zero-argument callback whose captured $target changes type with $id. For 0 and 1 it is a
 * Function0 passed to the shield and unshield screen helpers. Otherwise it is a
 * ShieldedWalletViewModel passed to the wallet screen helper. The cast runs on each call, so a
 * target of the wrong type fails there with ClassCastException, not at construction.
 */
package com.ralvalor.shielded.ui;

import kotlin.jvm.functions.Function0;

/** Screen callback; {@code $id} selects which one runs and what {@code $target} holds. */
public final class ScreenCallbackAction implements Function0 {
    public final int $id;
    public final Object $target;

    public ScreenCallbackAction(Object target, int id) {
        this.$id = id;
        this.$target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return ShieldScreenKt$ShieldScreen$2.invokeAction((Function0) this.$target);
            case 1:
                return UnshieldScreenKt$UnshieldScreen$4.invokeAction((Function0) this.$target);
            default:
                return ShieldedWalletScreenKt$ShieldedWalletScreen$7$2.invokeOnViewModel((ShieldedWalletViewModel) this.$target);
        }
    }

}
