/*
 * Fills a LazyListScope for one of two chat lists, and keeps data and handler untyped until
 * invoke() casts them according to kind.
 */
package com.ralvalor.ui.screens.chats;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import java.util.List;

public final class ChatsListBuilder implements Function1 {
    // Selects which list content invoke() builds.
    public final int kind;
    public final Object data;
    public final Object handler;

    /**
     * For kind 0, pass a List and a Function1 click handler. For any other kind, pass a State and
     * a NewChatViewModel, or the casts in invoke() throw.
     */
    public ChatsListBuilder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.data = obj;
        this.handler = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) this.data;
                Function1 onChatClick = (Function1) this.handler;
                return ChatsScreenKt$ChatsScreen$4.addChatItems(list, onChatClick, (LazyListScope) obj);
            default:
                State state = (State) this.data;
                return NewChatScreenKt$NewChatScreen$3.userItems(state, (NewChatViewModel) this.handler, (LazyListScope) obj);
        }
    }
}
