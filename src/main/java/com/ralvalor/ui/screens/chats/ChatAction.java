/*
 * Holds a string and a target so that chat callbacks can run without arguments. The first
 * constructor pairs a ChatDetailViewModel with text for kinds 0 and 1, and the second pairs text
 * with a MutableState for kind 2.
 */
package com.ralvalor.ui.screens.chats;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ChatAction implements Function0 {
    // Selects which chat action invoke() runs.
    public final int kind;
    public final Object target;
    public final String text;

    public ChatAction(ChatDetailViewModel chatDetailViewModel, String str, int i) {
        this.kind = i;
        this.target = chatDetailViewModel;
        this.text = str;
    }

    /**
     * Fixes kind at 2, so invoke() takes the default branch and casts target to MutableState.
     */
    public ChatAction(String str, MutableState mutableState) {
        this.kind = 2;
        this.text = str;
        this.target = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.text;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ChatDetailScreenKt$ChatDetailScreen$3$3.onSend((ChatDetailViewModel) obj, str);
            case 1:
                return ChatDetailScreenKt$ChatDetailScreen$4$1$4.onMessageAction((ChatDetailViewModel) obj, str);
            default:
                return ChatsScreenKt$ChatsScreen$2.onItemClick((MutableState) obj, str);
        }
    }
}
