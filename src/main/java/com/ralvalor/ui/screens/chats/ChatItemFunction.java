/*
 * Maps a list element to whatever its key handler returns, with kind choosing among chat messages
 * (0), chat previews (1) and users (any other value). Callers must pass an element of the type
 * that kind expects, or the cast fails.
 */
package com.ralvalor.ui.screens.chats;

import kotlin.jvm.functions.Function1;

import com.ralvalor.data.remote.dto.UserDto;

public final class ChatItemFunction implements Function1 {
    // Selects which key function invoke() runs.
    public final int kind;

    public ChatItemFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ChatDetailScreenKt$ChatDetailScreen$4.messageKey((ChatMessage) obj);
            case 1:
                return ChatsScreenKt$ChatsScreen$4.chatIdOf((ChatPreview) obj);
            default:
                return NewChatScreenKt$NewChatScreen$3.userKey((UserDto) obj);
        }
    }
}
