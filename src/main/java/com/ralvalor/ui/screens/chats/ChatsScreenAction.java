/*
 * Runs one of two chats screen actions with no arguments from a single untyped target, which is a
 * ChatsViewModel for kind 0 or a MutableState for every other kind.
 */
package com.ralvalor.ui.screens.chats;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ChatsScreenAction implements Function0 {
    // Selects which screen action invoke() runs.
    public final int kind;
    public final Object target;

    public ChatsScreenAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ChatsScreenKt$ChatsScreen$2$1$1.onRefresh((ChatsViewModel) obj);
            default:
                // The dismiss path gets the same target object, cast to MutableState.
                return ChatsScreenKt$ChatsScreen$2$1$2.onDismiss((MutableState) obj);
        }
    }
}
