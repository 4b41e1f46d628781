/*
 * Handles two input events for one BrowserViewModel, chosen by kind. Kind 0 takes a
 * KeyboardActionScope and calls onKeyboardAction, and any other kind takes the entered String and
 * calls onUrlEntered.
 */
package com.ralvalor.ui.screens.browser;

import androidx.compose.foundation.text.KeyboardActionScope;

import kotlin.jvm.functions.Function1;

public final class BrowserInputCallback implements Function1 {
    public final int kind;
    public final BrowserViewModel viewModel;
    public BrowserInputCallback(BrowserViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Each branch casts its own argument, so passing the wrong type for the kind
                // throws ClassCastException.
                KeyboardActionScope keyboardActionScope = (KeyboardActionScope) obj;
                return BrowserScreenKt$BrowserScreen$2$1.onKeyboardAction(viewModel, keyboardActionScope);
            default:
                String url = (String) obj;
                return BrowserScreenKt.onUrlEntered(viewModel, url);
        }
    }
}
