/*
 * Runs one of two PlatformActions operations on a captured channel id: kind 0 calls
 * platformAction, and any other kind calls secondaryPlatformAction.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;

import com.ralvalor.PlatformActions;

public final class ChannelActionsAction implements Function0 {
    public final int kind;
    public final PlatformActions actions;
    public final String channelId;
    /**
     * kind comes last in the parameter list; both branches get the same actions and channelId.
     */
    public ChannelActionsAction(PlatformActions actions, String channelId, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.channelId = channelId;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return ChannelManageScreenKt$ChannelManageScreen$6$1$1$5$1$1.platformAction(actions, channelId);
            // Every kind other than 0 lands here.
            default:
                return ChannelManageScreenKt$ChannelManageScreen$6$1$1$5$1$1.secondaryPlatformAction(actions, channelId);
        }
    }
}
