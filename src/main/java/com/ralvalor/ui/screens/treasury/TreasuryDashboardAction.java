/*
 * A stateless zero-argument action where kind selects the target. Kind 0 calls onBackClick, 1
 * calls onOutlinedButtonClick, 2 calls onFilledButtonClick, and any other value calls returnUnit.
 */
package com.ralvalor.ui.screens.treasury;

import kotlin.jvm.functions.Function0;

public final class TreasuryDashboardAction implements Function0 {
    public final int kind;

    public TreasuryDashboardAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ComposableSingletons$TreasuryDashboardScreenKt$6.onBackClick();
            case 1:
                return ComposableSingletons$TreasuryDashboardScreenKt$11.onOutlinedButtonClick();
            case 2:
                return ComposableSingletons$TreasuryDashboardScreenKt$11.onFilledButtonClick();
            // Any kind outside 0 to 2, negatives included, lands here.
            default:
                return TreasuryDashboardScreenKt.returnUnit();
        }
    }
}
