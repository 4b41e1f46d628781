/*
 * Immutable browser screen state: the open tabs, which one is active, the address bar text, a
 * pending Web3 approval, trust-details visibility and any error.
 */
package com.ralvalor.ui.screens.browser

import com.ralvalor.browser.Web3ApprovalRequest

/**
 * Starts with one tab; activeTab needs tabs to be non-empty, since its fallback takes the first
 * tab.
 */
data class BrowserUiState(
    val tabs: List<BrowserTab> = listOf(BrowserTab(id = "tab-0")),
    val activeTabIndex: Int = 0,
    val addressInput: String = "",
    val pendingApproval: Web3ApprovalRequest? = null,
    val showTrustDetails: Boolean = false,
    val error: String? = null,
) {
    // An out-of-range index falls back to the first tab
    val activeTab: BrowserTab get() = tabs.getOrElse(activeTabIndex) { tabs.first() }
}
