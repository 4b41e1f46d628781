/*
 * A Function0 that returns the result of ChatsScreenKt.onPrimaryAction().
 */
package com.ralvalor.ui.screens.chats;

import kotlin.jvm.functions.Function0;

public final class ChatsScreenCallback implements Function0 {
    @Override
    public final Object invoke() {
        return ChatsScreenKt.onPrimaryAction();
    }
}
