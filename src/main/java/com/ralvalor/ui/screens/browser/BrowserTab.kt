/*
 * Holds the immutable state of one browser tab; only id is required, and the defaults give an idle
 * "New Tab" with empty URLs, neutral trust and no back or forward history.
 */
package com.ralvalor.ui.screens.browser

import com.ralvalor.browser.TrustAssessment
import com.ralvalor.browser.TrustLevel

data class BrowserTab(
    val id: String,
    val displayUrl: String = "",
    val loadUrl: String = "",
    val title: String = "New Tab",
    val trust: TrustAssessment = TrustAssessment(TrustLevel.NEUTRAL, emptyList(), false),
    val isLoading: Boolean = false,
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
)
