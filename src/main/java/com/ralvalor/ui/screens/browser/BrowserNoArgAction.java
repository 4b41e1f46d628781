/*
 * A stateless action whose target is fixed by kind: 0 runs contentAction, 1 runs
 * secondaryContentAction, and anything else runs defaultAction.
 */
package com.ralvalor.ui.screens.browser;

import kotlin.jvm.functions.Function0;

public final class BrowserNoArgAction implements Function0 {
    public final int kind;
    public BrowserNoArgAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BrowserScreenKt$BrowserScreen$2$3.contentAction();
            case 1:
                return BrowserScreenKt$BrowserScreen$2$3.secondaryContentAction();
            // Kinds 2 and above, and negatives, all fall through to this branch.
            default:
                return BrowserScreenKt.defaultAction();
        }
    }
}
