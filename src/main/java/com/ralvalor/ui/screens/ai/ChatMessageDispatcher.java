/*
 * Maps a DemoChatMsg to a result chosen by kind. Kind 0 returns messageKey's value, and any other
 * kind returns matchesMessage's value.
 */
package com.ralvalor.ui.screens.ai;

import kotlin.jvm.functions.Function1;

public final class ChatMessageDispatcher implements Function1 {
    public final int kind;
    public ChatMessageDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        int i = this.kind;
        // The cast runs before the switch, so every kind needs a DemoChatMsg argument.
        DemoChatMsg chatMsg = (DemoChatMsg) obj;

        switch (i) {
            case 0:
                return AIAssistantScreenKt$AIAssistantScreen$3.messageKey(chatMsg);
            default:
                return AIAssistantScreenKt$AIAssistantScreen$sendMessage$1.matchesMessage(chatMsg);
        }
    }
}
