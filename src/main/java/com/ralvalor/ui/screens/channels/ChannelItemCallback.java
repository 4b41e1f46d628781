/*
 * Maps a list item to a value by kind. Kind 0 keys a MemberDto, kind 1 a ChannelItem, kind 2 a
 * ChatMessage, and any other kind passes a String to onTextAction.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function1;

import com.ralvalor.data.remote.dto.MemberDto;
import com.ralvalor.ui.screens.chats.ChatMessage;

public final class ChannelItemCallback implements Function1 {
    public final int kind;
    public ChannelItemCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        // Each branch casts the argument to its own type, so the item type must match the kind.
        switch (kind) {
            case 0:
                MemberDto m = (MemberDto) obj;
                return ChannelManageScreenKt$ChannelManageScreen$6.memberKey(m);
            case 1:
                ChannelItem ch = (ChannelItem) obj;
                return ChannelsScreenKt$ChannelsScreen$4.channelKey(ch);
            case 2:
                ChatMessage msg = (ChatMessage) obj;
                return ChannelDetailScreenKt.chatMessageKey(msg);
            // Kinds 3 and above, and negatives, treat the argument as a String.
            default:
                String url = (String) obj;
                return ChannelDetailScreenKt.onTextAction(url);
        }
    }
}
