/*
 * Runs one of five actions on a captured MutableState by kind: 0 a list action, 1 a dialog action,
 * 2 and 3 two member-row actions, and anything else stateAction.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ChannelStateAction implements Function0 {
    public final int kind;
    /**
     * The same state instance goes to whichever action is chosen, so changes that action makes are
     * shared with the holder's creator.
     */
    public final MutableState state;
    /**
     * kind is the first parameter here, unlike the holders that take it last.
     */
    public ChannelStateAction(int kind, MutableState mutableState) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return ChannelManageScreenKt$ChannelManageScreen$6$1$1$10.listStateAction(state);
            case 1:
                return ChannelManageScreenKt$ChannelManageScreen$9.dialogStateAction(state);
            case 2:
                return ChannelManageScreenKt$MemberRow$1.memberStateAction(state);
            case 3:
                return ChannelManageScreenKt$MemberRow$1.secondaryMemberStateAction(state);
            // Kind 4 and any value outside 0 to 3 land here.
            default:
                return ChannelManageScreenKt.stateAction(state);
        }
    }
}
