/*
 * Re-invokes one of nine screen or row composables by kind, passing three captured objects, two
 * captured ints, and the Composer and int from the call. Kinds 0 to 7 select, in turn, the group
 * chat pane, channel row, channels screen, create-community screen, chat detail screen, chats
 * screen, new-chat screen and login button, and any other kind the unlock screen. Each branch
 * casts the three objects to its own target's types, so the objects must match the kind chosen at
 * construction.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ralvalor.ui.screens.chats.ChatDetailScreenKt;
import com.ralvalor.ui.screens.chats.ChatDetailViewModel;
import com.ralvalor.ui.screens.chats.ChatsScreenKt;
import com.ralvalor.ui.screens.chats.ChatsViewModel;
import com.ralvalor.ui.screens.chats.NewChatScreenKt;
import com.ralvalor.ui.screens.chats.NewChatViewModel;
import com.ralvalor.ui.screens.login.LoginScreenKt;
import com.ralvalor.ui.screens.unlock.UnlockScreenKt;
import com.ralvalor.ui.screens.unlock.UnlockViewModel;

public final class ChannelComposableContent implements Function2 {
    /**
     * Set once in the constructor; chooses which composable invoke calls.
     */
    public final int kind;
    /**
     * The three Object fields have no fixed type; each branch casts them differently, for example
     * firstArg is a String for kinds 0, 4 and 7 but a Function0 or Function1 for others.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * flags and changedFlags go, in this order, just before the Composer argument.
     */
    public final int flags;
    public final int changedFlags;
    /**
     * kind is the last parameter, after both ints, so a call with swapped ints still compiles but
     * passes wrong flags.
     */
    public ChannelComposableContent(Object firstArg, Object secondArg, Object thirdArg, int flags, int changedFlags, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(final Object obj, final Object obj2) {
        switch (this.kind) {
            // The cases are listed from 7 down to 0; a switch matches by value, so listing order
            // does not change which branch runs.
            case 7:
                final Composer composer2 = (Composer) obj;
                // Casting an Object to int unboxes an Integer, so a null second argument throws
                // NullPointerException.
                final int n = (int) obj2;
                return LoginScreenKt.loginButtonRestart((String) this.firstArg, (Function0) this.secondArg, (Modifier) this.thirdArg, this.flags, this.changedFlags, composer2, n);
            case 6:
                final Composer composer3 = (Composer) obj;
                final int n2 = (int) obj2;
                return NewChatScreenKt.newChatScreenRestart((Function0) this.firstArg, (Function1) this.secondArg, (NewChatViewModel) this.thirdArg, this.flags, this.changedFlags, composer3, n2);
            case 5:
                final Composer composer4 = (Composer) obj;
                final int n3 = (int) obj2;
                return ChatsScreenKt.chatsScreenRestart((Function1) this.firstArg, (Function0) this.secondArg, (ChatsViewModel) this.thirdArg, this.flags, this.changedFlags, composer4, n3);
            case 4:
                final Composer composer5 = (Composer) obj;
                final int n4 = (int) obj2;
                return ChatDetailScreenKt.chatDetailScreenRestart((String) this.firstArg, (Function0) this.secondArg, (ChatDetailViewModel) this.thirdArg, this.flags, this.changedFlags, composer5, n4);
            case 3:
                final Composer composer6 = (Composer) obj;
                final int n5 = (int) obj2;
                return CreateCommunityScreenKt.createCommunityScreenRestart((Function0) this.firstArg, (Function1) this.secondArg, (CreateCommunityViewModel) this.thirdArg, this.flags, this.changedFlags, composer6, n5);
            case 2:
                final Composer composer7 = (Composer) obj;
                final int n6 = (int) obj2;
                return ChannelsScreenKt.channelsScreenRestart((Function1) this.firstArg, (Function0) this.secondArg, (ChannelsViewModel) this.thirdArg, this.flags, this.changedFlags, composer7, n6);
            case 1:
                final Composer composer8 = (Composer) obj;
                final int n7 = (int) obj2;
                return ChannelsScreenKt.channelRowRestart((ChannelItem) this.firstArg, (Function0) this.secondArg, (Function0) this.thirdArg, this.flags, this.changedFlags, composer8, n7);
            case 0:
                final Composer composer9 = (Composer) obj;
                final int n8 = (int) obj2;
                // Kind 0 casts secondArg to PaddingValues, which no other branch uses.
                return ChannelDetailScreenKt.groupChatPaneRestart((String) this.firstArg, (PaddingValues) this.secondArg, (ChannelChatViewModel) this.thirdArg, this.flags, this.changedFlags, composer9, n8);
            // Kind 8 and above, and negatives, open the unlock screen.
            default:
                final Composer composer10 = (Composer) obj;
                final int n9 = (int) obj2;
                return UnlockScreenKt.unlockScreenRestart((Function0) this.firstArg, (Function0) this.secondArg, (UnlockViewModel) this.thirdArg, this.flags, this.changedFlags, composer10, n9);
        }
    }
}
