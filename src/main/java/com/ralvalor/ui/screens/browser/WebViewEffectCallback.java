/*
 * Binds captured WebView data to one of two callbacks by kind. Kind 0 sets up a disposable effect
 * over a WebView array, and any other kind applies a received String to a single WebView.
 */
package com.ralvalor.ui.screens.browser;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class WebViewEffectCallback implements Function1 {
    public final int kind;
    /**
     * Holds a WebView[] for kind 0 and a WebView otherwise; invoke casts it to match.
     */
    public final Object webView;
    public WebViewEffectCallback(Object obj, int kind) {
        this.kind = kind;
        this.webView = obj;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                // The array itself is passed, so the effect sees whatever WebView is in the array
                // when it runs, not when this holder was built.
                return WebViewHost_androidKt.webViewDisposableEffect((WebView[]) webView, disposableEffectScope);
            default:
                // The call argument must be a String here.
                return WebViewHost_androidKt$WebViewHost$1$1$1$1.applyToWebView((WebView) webView, (String) obj);
        }
    }
}
