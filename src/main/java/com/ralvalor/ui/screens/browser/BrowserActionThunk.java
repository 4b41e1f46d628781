/*
 * A no-argument action with two meanings chosen by kind. Kind 0 hands a String to a Function1
 * callback through invokeCallback, and any other kind navigates a BrowserViewModel to a
 * BrowserTab.
 */
package com.ralvalor.ui.screens.browser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BrowserActionThunk implements Function0 {
    public final int kind;
    /**
     * target and argument are untyped because their types depend on kind: a Function1 and a String
     * for kind 0, a BrowserViewModel and a BrowserTab for any other kind.
     */
    public final Object target;
    public final Object argument;
    public BrowserActionThunk(int kind, Object obj, Object arg) {
        this.kind = kind;
        this.target = obj;
        this.argument = arg;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BrowserScreenKt.invokeCallback((Function1) this.target, (String) this.argument);
            // Every kind other than 0, including negatives, lands here.
            default:
                return BrowserScreenKt.navigateToTab((BrowserViewModel) this.target, (BrowserTab) this.argument);
        }
    }
}
