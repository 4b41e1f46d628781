/*
 * Binds one BrowserViewModel to one of five actions chosen by kind: 0 toolbar, 1 content, 2 and 3
 * two screen-level actions, and anything else invokeAction.
 */
package com.ralvalor.ui.screens.browser;

import kotlin.jvm.functions.Function0;

public final class BrowserViewModelAction implements Function0 {
    public final int kind;
    /**
     * Every kind uses this same view model instance.
     */
    public final BrowserViewModel viewModel;
    public BrowserViewModelAction(BrowserViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BrowserScreenKt$BrowserScreen$2$1.toolbarAction(viewModel);
            case 1:
                return BrowserScreenKt$BrowserScreen$2$3.contentViewModelAction(viewModel);
            case 2:
                return BrowserScreenKt.viewModelAction(viewModel);
            case 3:
                return BrowserScreenKt.secondaryViewModelAction(viewModel);
            // Kind 4 and any value outside 0 to 3 end here.
            default:
                return BrowserViewModel.invokeAction(viewModel);
        }
    }
}
