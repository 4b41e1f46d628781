/*
 * Composes one dashboard section from a single stored value. Kinds 0 and 1 treat that value as
 * PaddingValues for the members and stats tabs, and any other kind treats it as a Proposal card.
 */
package com.ralvalor.ui.screens.community;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

public final class DashboardSectionContent implements Function2 {
    // Selects which section invoke() composes.
    public final int kind;
    public final Object value;
    public final int changed;

    /**
     * The second argument is changed and the third is kind, so (padding, 3, 1) composes the stats
     * tab with changed 3.
     */
    public DashboardSectionContent(Object obj, int i, int i6) {
        this.kind = i6;
        this.value = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return CommunityDashboardScreenKt.membersTabContent((PaddingValues) this.value, this.changed, composer, iIntValue);
            case 1:
                return CommunityDashboardScreenKt.statsTabContent((PaddingValues) this.value, this.changed, composer, iIntValue);
            default:
                return CommunityDashboardScreenKt.proposalCardContent((Proposal) this.value, this.changed, composer, iIntValue);
        }
    }
}
