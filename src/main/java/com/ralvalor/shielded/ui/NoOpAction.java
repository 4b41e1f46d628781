/*
 * A zero-argument callback with no captured state; each call returns whatever the screen's
 * unitResult helper gives.
 */
package com.ralvalor.shielded.ui;

import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {
    @Override
    public final Object invoke() {
        return ShieldedWalletScreenKt$ShieldedWalletScreen$8$1$1$5.unitResult();
    }

}
