/*
 * Gathers six no-argument click handlers of the community dashboard into one Function0. Kind 0
 * votes against, kind 1 votes for, and kinds 2 to 4 route to other dashboard handlers.
 */
package com.ralvalor.ui.screens.community;

import kotlin.jvm.functions.Function0;

public final class ProposalCardAction implements Function0 {
    // Selects which click handler invoke() runs.
    public final int kind;

    public ProposalCardAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CommunityDashboardScreenKt$ProposalCard$1.onVoteAgainstClick();
            case 1:
                return CommunityDashboardScreenKt$ProposalCard$1.onVoteForClick();
            case 2:
                return ComposableSingletons$CommunityDashboardScreenKt$6.onClick();
            case 3:
                return ComposableSingletons$CommunityDashboardScreenKt$14.onFirstActionClick();
            case 4:
                return ComposableSingletons$CommunityDashboardScreenKt$14.onSecondActionClick();
            // Kind 5, and any value outside 0 to 4, runs this handler.
            default:
                return ComposableSingletons$CommunityDashboardScreenKt$18.onClick();
        }
    }
}
