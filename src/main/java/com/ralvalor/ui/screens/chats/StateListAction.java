/*
 * Uses one stored State for two callbacks. With kind 0 it builds message items into a
 * LazyListScope, and with any other kind it passes a String query to a change handler.
 */
package com.ralvalor.ui.screens.chats;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class StateListAction implements Function1 {
    // Selects which state callback invoke() runs.
    public final int kind;
    public final State state;

    public StateListAction(State state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        State state = this.state;
        switch (i) {
            case 0:
                return ChatDetailScreenKt$ChatDetailScreen$4.messageItems(state, (LazyListScope) obj);
            default:
                // This branch casts the State to MutableState, so a read-only State stored with
                // this kind throws ClassCastException.
                return ChatsScreenKt$ChatsScreen$2.onQueryChange((MutableState) state, (String) obj);
        }
    }
}
