/*
 * Runs one of three single-argument callbacks by kind. Kinds 0 and 1 update a BrowserTab through
 * the navigate helpers, and any other kind acts on a WebView.
 */
package com.ralvalor.ui.screens.browser;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

public final class WebViewCallback implements Function1 {
    public final int kind;
    public WebViewCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument type depends on kind: BrowserTab for 0 and 1, WebView for any other kind.
        switch (this.kind) {
            case 0:
                return BrowserViewModel$navigate$2.updateTab((BrowserTab) obj);
            case 1:
                return BrowserViewModel$navigate$2.updateTabSecondary((BrowserTab) obj);
            default:
                return WebViewHost_androidKt.webViewAction((WebView) obj);
        }
    }
}
