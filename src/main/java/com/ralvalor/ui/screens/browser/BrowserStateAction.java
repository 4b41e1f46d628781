/*
 * Runs one of four actions on a shared MutableIntState, chosen by kind. Kind 0 targets the toolbar
 * action, 1 the content action, 2 the secondary content action, and anything else intStateAction.
 */
package com.ralvalor.ui.screens.browser;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class BrowserStateAction implements Function0 {
    public final int kind;
    /**
     * The same MutableIntState instance goes to whichever action kind selects, so this holder and
     * that action work on one shared state.
     */
    public final MutableIntState state;
    public BrowserStateAction(MutableIntState mutableIntState, int kind) {
        this.kind = kind;
        this.state = mutableIntState;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BrowserScreenKt$BrowserScreen$2$1.toolbarStateAction(state);
            case 1:
                return BrowserScreenKt$BrowserScreen$2$3.contentStateAction(state);
            case 2:
                return BrowserScreenKt$BrowserScreen$2$3.secondaryContentStateAction(state);
            // Kinds 3 and above, and negatives, use this branch.
            default:
                return BrowserScreenKt.intStateAction(state);
        }
    }
}
