/*
 * Calls a captured Function1 with a captured name, going through one of two helpers: kind 0 uses
 * invokeItemCallback, and any other kind uses invokeScreenCallback.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChannelDetailAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String name;
    /**
     * Parameters come in the order kind, name, callback; the fields are set in a different order,
     * which has no effect.
     */
    public ChannelDetailAction(int kind, String str, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.name = str;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return ChannelDetailScreenKt$ChannelDetailScreen$3$1$3.invokeItemCallback(callback, name);
            // Every kind other than 0 takes this path.
            default:
                return ChannelDetailScreenKt$ChannelDetailScreen$4.invokeScreenCallback(callback, name);
        }
    }
}
