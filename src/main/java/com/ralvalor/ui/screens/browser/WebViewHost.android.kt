package com.ralvalor.ui.screens.browser

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Navigation signals act as counters. Each change to a positive value triggers one action, so 1
 * then 2 gives two goBack calls. The starting value 0 does nothing.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewHost(
    url: String,
    injectionScript: String,
    onWeb3Message: (message: String, pageUrl: String, reply: (String) -> Unit) -> Unit,
    onPageFinished: (url: String, title: String, canGoBack: Boolean, canGoForward: Boolean) -> Unit,
    navigateBackSignal: Int,
    navigateForwardSignal: Int,
    reloadSignal: Int,
    modifier: Modifier
) {
    // Keep a reference to WebView for imperative navigation
    val webViewRef = remember { arrayOfNulls<WebView>(1) }

    // The factory runs once, and update is empty. Later url changes reach the WebView only through
    // the LaunchedEffect below.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            // Enable WebView debugging in debug builds
            if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                WebView.setWebContentsDebuggingEnabled(true)
            }

            val webView = WebView(context)
            webViewRef[0] = webView

            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                mediaPlaybackRequiresUserGesture = false
                // The suffix is appended to the default agent, so pages still see the stock
                // string.
                userAgentString = "$userAgentString Nakamoto/1.0"
            }

            // Register the Web3 bridge interface exposed to page scripts
            webView.addJavascriptInterface(
                object {
                    // Called only from page JavaScript as hermesWeb3.postMessage, so Kotlin sees
                    // no callers.
                    @Suppress("UNUSED")
                    @JavascriptInterface
                    fun postMessage(message: String) {
                        // Post back to the main thread
                        webView.post {
                            // The sender is the page this WebView has loaded, whatever the address
                            // bar shows. Replies are evaluated as JavaScript on the main thread
                            onWeb3Message(message, webView.url.orEmpty()) { js ->
                                webView.post { webView.evaluateJavascript(js, null) }
                            }
                        }
                    }
                },
                "hermesWeb3"
            )

            webView.webViewClient = object : WebViewClient() {
                // The bridge script also runs in onPageStarted, so it is evaluated twice per load
                // and must tolerate running again.
                override fun onPageFinished(view: WebView, pageUrl: String?) {
                    // Inject the Web3 bridge script into every page
                    view.evaluateJavascript(injectionScript, null)

                    onPageFinished(
                        pageUrl ?: "",
                        view.title ?: "",
                        view.canGoBack(),
                        view.canGoForward(),
                    )
                }

                override fun onPageStarted(
                    view: WebView,
                    pageUrl: String?,
                    favicon: Bitmap?,
                ) {
                    // Inject bridge script as the page starts loading
                    view.evaluateJavascript(injectionScript, null)
                }
            }

            webView.webChromeClient = object : WebChromeClient() {
                // Returning true marks the message handled, so WebView does not log it a second
                // time.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    // Forward console messages to logcat
                    Log.d(
                        "BrowserWebView",
                        "[${consoleMessage.messageLevel()}] ${consoleMessage.message()} " +
                            "(${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})"
                    )
                    return true
                }
            }

            webView
        },
        update = { }
    )

    // Handle URL loading via LaunchedEffect on the url parameter
    LaunchedEffect(url) {
        // Keyed on url, so passing the same url again does not reload it. An empty url loads
        // nothing.
        if (url.isNotEmpty()) {
            webViewRef[0]?.loadUrl(url)
        }
    }

    // Handle back navigation
    LaunchedEffect(navigateBackSignal) {
        if (navigateBackSignal > 0) {
            webViewRef[0]?.let { wv ->
                if (wv.canGoBack()) wv.goBack()
            }
        }
    }

    // Handle forward navigation
    LaunchedEffect(navigateForwardSignal) {
        if (navigateForwardSignal > 0) {
            webViewRef[0]?.let { wv ->
                if (wv.canGoForward()) wv.goForward()
            }
        }
    }

    // Handle reload
    LaunchedEffect(reloadSignal) {
        if (reloadSignal > 0) {
            webViewRef[0]?.reload()
        }
    }

    // Ensure WebView is destroyed on dispose
    DisposableEffect(Unit) {
        onDispose {
            // Destroyed once, when the host leaves composition. The reference is not cleared
            // afterwards.
            webViewRef[0]?.destroy()
        }
    }
}
