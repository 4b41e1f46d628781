/*
 * Gives a lazy list its contents. When invoked with a LazyListScope, it passes the four captured
 * values and that scope to messageListContent and returns the result.
 */
package com.ralvalor.ui.screens.ai;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlinx.coroutines.CoroutineScope;

public final class AIAssistantListContent implements Function1 {
    /**
     * The chat message list, state holders and coroutine scope are captured once at construction
     * and reused on every invocation.
     */
    public final SnapshotStateList messages;
    public final CoroutineScope scope;
    public final MutableState inputState;
    public final MutableState sendingState;
    /**
     * The constructor takes input state first and the message list last, which is not the order
     * invoke forwards them in, so callers must follow this signature.
     */
    public AIAssistantListContent(MutableState inputState, MutableState sendingState, CoroutineScope scope, SnapshotStateList messages) {
        this.messages = messages;
        this.scope = scope;
        this.inputState = inputState;
        this.sendingState = sendingState;
    }

    @Override
    public Object invoke(Object obj) {
        MutableState sendingState = this.sendingState;
        // A non-LazyListScope argument throws ClassCastException here.
        LazyListScope lazyListScope = (LazyListScope) obj;
        return AIAssistantScreenKt$AIAssistantScreen$3.messageListContent(messages, scope, inputState, sendingState, lazyListScope);
    }
}
