/*
 * Wraps a no-argument call in a Function0 whose result comes from one of two static functions. The
 * integer fixed at construction picks the function: 0 selects the first, and any other value
 * selects the second.
 */
package com.ralvalor.ui.screens.governance;

import kotlin.jvm.functions.Function0;

public final class GovernanceContentSupplier implements Function0 {

    public final int variant;

    public GovernanceContentSupplier(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ComposableSingletons$GovernanceDashboardScreenKt$4.invoke$lambda$0();
            default:
                return GovernanceDashboardScreenKt.GovernanceDashboardScreen$lambda$0$lambda$3();
        }
    }
}
