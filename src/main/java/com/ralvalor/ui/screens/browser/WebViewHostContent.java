/*
 * Captures every argument of the WebView host composable and, when invoked with a Composer and an
 * int, calls webViewHostRestart with all of them in order.
 */
package com.ralvalor.ui.screens.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class WebViewHostContent implements Function2 {
    public final String url;
    public final String userAgent;
    public final Function2 content;
    public final Function4 onEvent;
    public final int changedFlags;
    /**
     * changedFlags, changedFlags1 and changedFlags2 are three separate ints, each passed in its
     * own position.
     */
    public final int changedFlags1;
    public final int changedFlags2;
    public final Modifier modifier;
    public final int defaultFlags;
    public final int extraFlags;
    /**
     * The parameter named value is stored as changedFlags. The fields go to webViewHostRestart in
     * constructor order, so adding or reordering a parameter needs the same change in invoke.
     */
    public WebViewHostContent(String url, String userAgent, Function2 content, Function4 onEvent, int value, int changedFlags1, int changedFlags2, Modifier modifier, int defaultFlags, int extraFlags) {
        this.url = url;
        this.userAgent = userAgent;
        this.content = content;
        this.onEvent = onEvent;
        this.changedFlags = value;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.modifier = modifier;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxes the call-time int; a null or non-Integer argument fails here before the restart
        // call.
        int intValue = ((Integer) obj2).intValue();
        return WebViewHost_androidKt.webViewHostRestart(url, userAgent, content, onEvent, changedFlags, changedFlags1, changedFlags2, modifier, defaultFlags, extraFlags, composer, intValue);
    }

}
