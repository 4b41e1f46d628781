/*
 * Serves two unrelated one-argument callbacks: kind 0 returns a key for a Proposal, and any other
 * kind adds the stats tab's items to a LazyListScope argument.
 */
package com.ralvalor.ui.screens.community;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;

public final class ProposalCallback implements Function1 {
    // Selects which callback invoke() runs.
    public final int kind;

    public ProposalCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CommunityDashboardScreenKt.proposalKey((Proposal) obj);
            default:
                return CommunityDashboardScreenKt.statsTabItems((LazyListScope) obj);
        }
    }
}
