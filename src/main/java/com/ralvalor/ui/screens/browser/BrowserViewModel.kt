package com.ralvalor.ui.screens.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.browser.DefaultWeb3RequestHandler
import com.ralvalor.browser.TrustEngine
import com.ralvalor.browser.UrlResolver
import com.ralvalor.browser.WalletGateway
import com.ralvalor.browser.Web3ApprovalRequest
import com.ralvalor.browser.Web3ProviderBridge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BrowserViewModel(
    private val resolver: UrlResolver,
    private val trustEngine: TrustEngine,
    private val wallet: WalletGateway,
    private val chainIdHex: String = "0x4a2cb71", // chain id 77777777
) : ViewModel() {
    private val _uiState = MutableStateFlow(BrowserUiState())
    val uiState: StateFlow<BrowserUiState> = _uiState.asStateFlow()

    // visit counts per host
    private val visitCounts = mutableMapOf<String, Int>()
    // Per tab id, the tab as it was before a navigation the phishing warning stopped.
    private val beforeWarning = mutableMapOf<String, BrowserTab>()
    // The URL of the page that sent the request being handled, as its WebView reports it.
    private var senderUrl = ""
    // One approval sheet at a time: a request that comes while another awaits the user waits its turn.
    private val approvalTurn = Mutex()

    /**
     * The approval callback suspends on the request's deferred until resolveApproval completes it
     * with the user's choice.
     */
    private val handler = DefaultWeb3RequestHandler(
        wallet,
        // The site label for the page that sent the request
        { senderUrl.substringAfter("://").substringBefore("/").ifBlank { "this site" } },
        { req -> approvalTurn.withLock { showApproval(req); req.deferred.await() } },
    )
    private val providerBridge = Web3ProviderBridge(handler)

    /**
     * Forwards a raw message to the bridge and pushes any non-empty response
     * back into the page via [evaluateJs].
     */
    fun onWeb3Message(rawJson: String, pageUrl: String, evaluateJs: (String) -> Unit) {
        // The handler reads the sender before its first suspension, which this immediate launch
        // reaches at once.
        senderUrl = pageUrl
        viewModelScope.launch {
            val js = providerBridge.handleMessage(rawJson)
            // An empty response means there is nothing to send back to the page.
            if (js.isNotEmpty()) evaluateJs(js)
        }
    }

    /** Provider injection script for the configured chain id. */
    fun injectionScript(): String = providerBridge.injectionScript(chainIdHex)

    fun onAddressInputChange(value: String) {
        _uiState.update { it.copy(addressInput = value) }
    }

    /** Resolve + assess the input and point the active tab at it. */
    fun navigate(input: String = _uiState.value.addressInput) {
        if (input.isBlank()) return
        val before = _uiState.value.activeTab
        _uiState.update { it.copy(error = null) }
        viewModelScope.launch {
            updateActiveTab { it.copy(isLoading = true) }
            val resolved = resolver.resolve(input)
            // A resolver error only aborts when there is also no URL to load; an error with a
            // loadUrl still navigates.
            if (resolved.error != null && resolved.loadUrl.isEmpty()) {
                _uiState.update { it.copy(error = resolved.error) }
                updateActiveTab { it.copy(isLoading = false) }
                return@launch
            }
            val host = resolved.host
            val visits = visitCounts[host] ?: 0
            val assessment = trustEngine.assess(
                url = resolved.loadUrl,
                host = host,
                scheme = resolved.scheme,
                visitCount = visits,
                onChainOwner = resolved.onChainOwner,
                onChainBlock = resolved.verifiedAtBlock,
                hasRecord = resolved.isCryptosName,
            )
            // Counted after assessment, so the first visit to a host is assessed with a count of
            // zero.
            visitCounts[host] = visits + 1
            if (assessment.isPhishingSuspected && !before.trust.isPhishingSuspected) beforeWarning[before.id] = before
            updateActiveTab {
                it.copy(
                    displayUrl = resolved.displayUrl,
                    loadUrl = resolved.loadUrl,
                    trust = assessment,
                    isLoading = true,
                )
            }
            _uiState.update { it.copy(addressInput = resolved.displayUrl, error = null) }
        }
    }

    fun onPageFinished(url: String, title: String, canGoBack: Boolean, canGoForward: Boolean) {
        // A blank page title keeps the tab's previous title.
        updateActiveTab { it.copy(title = title.ifBlank { it.title }, isLoading = false, canGoBack = canGoBack, canGoForward = canGoForward) }
    }

    fun selectTab(index: Int) {
        _uiState.update { it.copy(activeTabIndex = index, addressInput = it.tabs[index].displayUrl) }
    }

    fun newTab() {
        _uiState.update {
            // Ids come from the current tab count, so after a close a new tab can reuse an
            // existing id.
            val tabs = it.tabs + BrowserTab(id = "tab-${it.tabs.size}")
            it.copy(tabs = tabs, activeTabIndex = tabs.lastIndex)
        }
    }

    fun closeTab(index: Int) {
        _uiState.update {
            // The last remaining tab is never closed.
            if (it.tabs.size <= 1) return@update it
            val tabs = it.tabs.toMutableList().apply { removeAt(index) }
            // A tab closed before the active one shifts it down by one; otherwise the index stays
            // unless it now points past the end, then moves to the new last tab.
            val newActive = when {
                index < it.activeTabIndex -> it.activeTabIndex - 1
                it.activeTabIndex > tabs.lastIndex -> tabs.lastIndex
                else -> it.activeTabIndex
            }
            it.copy(tabs = tabs, activeTabIndex = newActive, addressInput = tabs[newActive].displayUrl)
        }
    }

    /** Shows [req] as the pending approval; [resolveApproval] completes it. */
    fun showApproval(req: Web3ApprovalRequest) {
        _uiState.update { it.copy(pendingApproval = req) }
    }

    fun resolveApproval(approved: Boolean) {
        // pendingApproval is cleared before the deferred is completed: completing it may show the
        // next waiting request at once.
        val request = _uiState.value.pendingApproval
        _uiState.update { it.copy(pendingApproval = null) }
        request?.deferred?.complete(approved)
    }

    /** "Proceed Anyway": the suspected page loads, its trust level and reasons kept. */
    fun proceedAnyway() = updateActiveTab { it.copy(trust = it.trust.copy(isPhishingSuspected = false)) }

    /** "Go Back to Safety": the tab returns to where it was before the suspected page. */
    fun leaveSuspectedPage() {
        updateActiveTab { beforeWarning.remove(it.id) ?: BrowserTab(id = it.id) }
        _uiState.update { it.copy(addressInput = it.activeTab.displayUrl) }
    }

    fun toggleTrustDetails() = _uiState.update { it.copy(showTrustDetails = !it.showTrustDetails) }

    private fun updateActiveTab(transform: (BrowserTab) -> BrowserTab) {
        _uiState.update {
            val tabs = it.tabs.toMutableList()
            // Writes to whichever tab is active when the update runs, which may differ from the
            // tab active when navigate started.
            tabs[it.activeTabIndex] = transform(tabs[it.activeTabIndex])
            it.copy(tabs = tabs)
        }
    }
}
