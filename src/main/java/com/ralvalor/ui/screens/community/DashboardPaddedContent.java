/*
 * Composes the treasury or governance tab as a Function2 that takes a Composer and an Integer. The
 * stored list, padding and changed value are passed along with the unboxed integer.
 */
package com.ralvalor.ui.screens.community;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import java.util.List;

public final class DashboardPaddedContent implements Function2 {
    // Selects which tab content invoke() composes.
    public final int kind;
    public final List items;
    public final PaddingValues padding;
    public final int changed;

    /**
     * Argument order differs from field order: the third parameter becomes changed and the fourth
     * becomes kind, so new DashboardPaddedContent(list, padding, 5, 1) composes governance with
     * changed 5.
     */
    public DashboardPaddedContent(List list, PaddingValues paddingValues, int i, int i6) {
        this.kind = i6;
        this.items = list;
        this.padding = paddingValues;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return CommunityDashboardScreenKt.treasuryTabContent(this.items, this.padding, this.changed, composer, iIntValue);
            default:
                return CommunityDashboardScreenKt.governanceTabContent(this.items, this.padding, this.changed, composer, iIntValue);
        }
    }
}
