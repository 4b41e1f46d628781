/*
 * Adapts a two-argument Function2 call, whose first argument is a Composer and whose second is a
 * boxed Integer, into a call to one of two screen functions. Four values captured at construction
 * are passed along with the caller's two arguments. The variant picks the target: 0 goes to the
 * governance function, and any other value goes to the treasury one.
 */
package com.ralvalor.ui.screens.governance;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.treasury.TreasuryDashboardScreenKt;

public final class GovernanceDashboardComposable implements Function2 {

    public final int variant;
    public final Function0 $action;
    public final String $primaryAction;
    public final int $$changed;
    public final int $$default;

    /**
     * The constructor's argument order differs from the field order. The last int becomes variant,
     * and the first two ints are stored as $$changed and $$default.
     */
    public GovernanceDashboardComposable(String str, Function0 function0, int i, int i2, int i3) {
        this.variant = i3;
        this.$primaryAction = str;
        this.$action = function0;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String str = this.$primaryAction;
        Function0 function0 = this.$action;
        int i = this.$$changed;
        int i2 = this.$$default;
        switch (this.variant) {
            case 0:
                // If the second argument is not an Integer, the unboxing throws ClassCastException
                // before either target runs.
                return GovernanceDashboardScreenKt.GovernanceDashboardScreen$lambda$2(str, function0, i, i2, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TreasuryDashboardScreenKt.TreasuryDashboardScreen$lambda$0(str, function0, i, i2, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
