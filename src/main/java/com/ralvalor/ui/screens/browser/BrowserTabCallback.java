/*
 * A one-argument callback with two modes. Kind 0 applies a page-finished update to the BrowserTab
 * it receives, and kind 1 passes a received byte, with its captured flags and StringBuilder, to
 * CodecsKt.b.
 */
package com.ralvalor.ui.screens.browser;

import io.ktor.http.CodecsKt;

import kotlin.jvm.functions.Function1;

public final class BrowserTabCallback implements Function1 {
    public final int kind;
    /**
     * Holds a String URL in kind 0 and a StringBuilder in kind 1; invoke casts it to match.
     */
    public final Object buffer;
    public final boolean enabled;
    public final boolean reset;
    /**
     * Sets kind 0. This overload is picked by its String first parameter, and the order of the two
     * booleans matters.
     */
    public BrowserTabCallback(String url, boolean enabled, boolean reset) {
        this.kind = 0;
        this.buffer = url;
        this.enabled = enabled;
        this.reset = reset;
    }

    /**
     * Sets kind 1. It is told apart from the other constructor by its boolean first and
     * StringBuilder second.
     */
    public BrowserTabCallback(boolean enabled, StringBuilder buffer, boolean reset) {
        this.kind = 1;
        this.enabled = enabled;
        this.buffer = buffer;
        this.reset = reset;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BrowserViewModel.applyPageFinished((String) this.buffer, this.enabled, this.reset, (BrowserTab) obj);
            default:
                // The argument arrives as a boxed Byte, so null throws NullPointerException and a
                // non-Byte throws ClassCastException.
                byte b = ((Byte) obj).byteValue();
                return CodecsKt.b(this.enabled, (StringBuilder) this.buffer, this.reset, b);
        }
    }
}
