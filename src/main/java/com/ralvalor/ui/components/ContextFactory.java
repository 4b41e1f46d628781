/*
 * Builds an Android view from a Context on demand, as a Function1. Kind chooses between a camera
 * preview view for QR scanning and a WebView. The three untyped fields and the delegate are cast
 * differently for each kind, so the constructor must supply them in the matching order.
 */
package com.ralvalor.ui.components;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.ralvalor.ui.screens.browser.WebViewHost_androidKt;

import java.util.concurrent.ExecutorService;

import functions.ContextCallback;

import delegates.ContextDelegate;

public final class ContextFactory implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final ContextDelegate delegate;
    public final int kind;

    /**
     * Kind 0 expects an ExecutorService, a LifecycleOwner and a MutableState, with a Function1
     * delegate. Any other kind expects a WebView array, a Function2 and a String, with a
     * ContextCallback delegate.
     */
    public ContextFactory(Object first, Object second, Object third, ContextDelegate delegate, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.delegate = delegate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // obj is the Context the view is created in. Every kind other than 0 builds the WebView.
        switch (kind) {
            case 0: {
                Function1 listener = (Function1) delegate;
                Context context = (Context) obj;
                return QrScanner_androidKt.createPreviewView((ExecutorService) first, (LifecycleOwner) second, (MutableState) third, listener, context);
            }
            default: {
                ContextCallback callback = (ContextCallback) delegate;
                return WebViewHost_androidKt.createWebView((WebView[]) first, (Function2) second, (String) third, callback, (Context) obj);
            }
        }
    }
}
