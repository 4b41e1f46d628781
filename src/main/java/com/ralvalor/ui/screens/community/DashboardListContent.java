/*
 * Adds one dashboard tab's rows to a LazyListScope from the stored list, with kind choosing
 * treasury (0), governance (1) or members (any other value).
 */
package com.ralvalor.ui.screens.community;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

public final class DashboardListContent implements Function1 {
    // Selects which tab's items invoke() builds.
    public final int kind;
    public final List items;

    /**
     * invoke() hands this list straight to the chosen tab builder, so its elements must suit that
     * tab.
     */
    public DashboardListContent(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CommunityDashboardScreenKt.treasuryTabItems(this.items, (LazyListScope) obj);
            case 1:
                return CommunityDashboardScreenKt.governanceTabItems(this.items, (LazyListScope) obj);
            default:
                return CommunityDashboardScreenKt.membersTabItems(this.items, (LazyListScope) obj);
        }
    }
}
