/*
 * Wraps a ChatMessageDispatcher as a java.util.function.Predicate, and test hands the dispatcher
 * and the tested object to testMatchesMessage.
 */
package com.ralvalor.ui.screens.ai;

import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

public final class ChatMessageFilter implements Predicate {
    /**
     * Declared as Function1, but the only constructor sets it from a ChatMessageDispatcher, so the
     * cast in test holds.
     */
    public final Function1 callback;
    public ChatMessageFilter(ChatMessageDispatcher chatMessageDispatcher) {
        this.callback = chatMessageDispatcher;
    }

    @Override
    public boolean test(Object obj) {
        return AIAssistantScreenKt$AIAssistantScreen$sendMessage$1.testMatchesMessage((ChatMessageDispatcher) callback, obj);
    }
}
