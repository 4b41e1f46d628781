/*
 * Draws the in-wallet browser screen from the state that BrowserViewModel exposes. BrowserScreen
 * reads the active tab and picks one body for it: a phishing warning, a WebView host, or a home
 * page with shortcuts. It stacks that body between a toolbar and a bottom navigation row. Back,
 * forward and reload reach the WebView as integer counters that the bars bump and the host reads.
 * When the state holds a pending approval, a bottom sheet shows it, and its buttons and its
 * dismissal all call resolveApproval.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.GppBad
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.browser.Web3ApprovalRequest
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary
import com.ralvalor.ui.theme.verifiedBlue

/**
 * In-wallet dApp browser: a WebView with the Web3 provider script injected, a
 * phishing warning for suspicious sites and an approval sheet for wallet requests.
 */
@Composable
fun BrowserScreen(
    viewModel: BrowserViewModel,
    onClose: () -> Unit = {},
) {
    // The State object is kept, not just its value, because the toolbar and the nav row take it as
    // an argument. uiState delegates to it, so reading uiState here recomposes this screen on
    // every state change.
    val uiStateState = viewModel.uiState.collectAsState()
    val uiState by uiStateState
    // Every branch below reads this one tab snapshot, so the toolbar, body and nav row all show
    // the same tab during a recomposition.
    val tab = uiState.activeTab
    // Counters bumped to send one-shot navigation commands to the WebView.
    val backCommand = remember { mutableIntStateOf(0) }
    // remember keeps each counter across recompositions. Without it, every recomposition would
    // reset the counters to 0 and no change would ever reach the WebView. Each bump, for example
    // from 3 to 4, passes a new Int to WebViewHost.
    val reloadCommand = remember { mutableIntStateOf(0) }
    val forwardCommand = remember { mutableIntStateOf(0) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding(),
    ) {
        Surface(color = MaterialTheme.colorScheme.surface, tonalElevation = 2.dp) {
            Box(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                // BrowserToolbar's result is invoked at once by the trailing (). The toolbar gets
                // only the reload counter, and the back and forward counters go to the nav row.
                BrowserToolbar(tab, onClose, viewModel, uiStateState, reloadCommand)()
            }
        }
        // weight(1f) gives this Box all the height left over after the toolbar and the nav row are
        // measured.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The phishing check comes first, so a tab that is flagged and also has a non-empty
            // loadUrl shows the warning. In that case the WebView is not composed at all. Only an
            // unflagged tab with an empty loadUrl falls through to the home page.
            if (tab.trust.isPhishingSuspected) {
                // Proceed loads the page; Go Back returns the tab to where it was before.
                PhishingWarning(
                    displayUrl = tab.displayUrl,
                    reasons = tab.trust.reasons,
                    onProceed = viewModel::proceedAnyway,
                    onGoBack = viewModel::leaveSuspectedPage,
                )
            } else if (tab.loadUrl.isNotEmpty()) {
                // Reading intValue here subscribes BrowserScreen to the counters, so a bump
                // recomposes it and passes the new value as the signal. Each message from the page
                // is forwarded with its raw text, the page URL and the eval callback, so the view
                // model can reply through that callback.
                WebViewHost(
                    url = tab.loadUrl,
                    injectionScript = viewModel.injectionScript(),
                    onWeb3Message = { raw, pageUrl, eval -> viewModel.onWeb3Message(raw, pageUrl, eval) },
                    onPageFinished = viewModel::onPageFinished,
                    navigateBackSignal = backCommand.intValue,
                    reloadSignal = reloadCommand.intValue,
                    navigateForwardSignal = forwardCommand.intValue,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // Tapping a shortcut hands its URL to navigate.
                BrowserHome(onNavigate = { viewModel.navigate(it) })
            }
        }
        Surface(color = MaterialTheme.colorScheme.surface, tonalElevation = 4.dp) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The nav row holds the back and forward counters, so it is where those commands
                // start.
                BrowserNavRow(tab, viewModel, backCommand, forwardCommand, uiStateState)
            }
        }
    }

    // The sheet is composed outside the Column and stays up as long as pendingApproval is
    // non-null. Approve calls resolveApproval(true), and both Cancel and dismissal call
    // resolveApproval(false).
    uiState.pendingApproval?.let { request ->
        Web3ApprovalSheet(
            request = request,
            onApprove = { viewModel.resolveApproval(true) },
            onReject = { viewModel.resolveApproval(false) },
        )
    }
}

/**
 * Fills the body with a red-tinted panel showing the suspect URL and one bullet per reason. An
 * empty reasons list shows the heading and the buttons with no bullets.
 */
@Composable
private fun PhishingWarning(
    displayUrl: String,
    reasons: List<String>,
    onProceed: () -> Unit,
    onGoBack: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(hermesRed.copy(alpha = 0.08f))
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Default.GppBad,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = hermesRed,
        )
        Spacer(Modifier.height(16.dp))
        Text("Phishing Warning", color = hermesRed, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        // A long URL is cut to one line with an ellipsis, so it cannot push the buttons off
        // screen.
        Text(displayUrl, color = textPrimary, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Spacer(Modifier.height(16.dp))
        reasons.forEach { reason ->
            Text(
                text = "• $reason",
                modifier = Modifier.padding(vertical = 2.dp),
                color = textSecondary,
                fontSize = 13.sp,
            )
        }
        Spacer(Modifier.height(24.dp))
        // Go Back is the filled, full-width button and Proceed is a plain text button below it,
        // which keeps the safer choice the more prominent one.
        Button(onClick = onGoBack, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = hermesGreen)) {
            Text("Go Back to Safety")
        }
        Spacer(Modifier.height(8.dp))
        TextButton(onClick = onProceed) {
            Text("Proceed Anyway", color = hermesRed)
        }
    }
}

/**
 * Shows one wallet request: a title and icon chosen by its kind, the requesting origin, the
 * summary text and the shortened account, with Cancel and Confirm buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Web3ApprovalSheet(
    request: Web3ApprovalRequest,
    onApprove: () -> Unit,
    onReject: () -> Unit,
) {
    // onDismissRequest is wired to onReject, so swiping the sheet away or tapping outside it
    // counts as a rejection. A request is never left open after the sheet closes.
    ModalBottomSheet(
        onDismissRequest = onReject,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This when is used as an expression with no else, so adding a Kind without a branch
            // here stops compiling. Both signing kinds share the Draw icon and differ only in
            // their title.
            val (icon, title) = when (request.kind) {
                Web3ApprovalRequest.Kind.CONNECT -> Icons.Default.Link to "Connection Request"
                Web3ApprovalRequest.Kind.PERSONAL_SIGN -> Icons.Default.Draw to "Signature Request"
                Web3ApprovalRequest.Kind.TYPED_DATA -> Icons.Default.Draw to "Typed Data Signature"
                Web3ApprovalRequest.Kind.SEND_TRANSACTION -> Icons.Default.Send to "Transaction Request"
                Web3ApprovalRequest.Kind.SWITCH_CHAIN -> Icons.Default.SwapHoriz to "Switch Network"
            }
            Icon(icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = hermesPurple40)
            Spacer(Modifier.height(8.dp))
            Text(title, color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
                Text(
                    text = request.origin,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    color = hermesGreen,
                    fontSize = 13.sp,
                )
            }
            Spacer(Modifier.height(16.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colorScheme.surfaceVariant,
            ) {
                Text(
                    text = request.humanSummary,
                    modifier = Modifier.padding(12.dp),
                    color = textSecondary,
                    fontSize = 13.sp,
                )
            }
            Spacer(Modifier.height(8.dp))
            // Shows the first 6 and the last 4 characters around an ellipsis, so a 42-character
            // address becomes "0x1234…abcd". An address shorter than 10 characters has overlapping
            // parts and repeats characters, and an empty one shows only "…".
            Text(
                text = "Account: ${request.accountAddress.take(6)}…${request.accountAddress.takeLast(4)}",
                color = textTertiary,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Both buttons take weight(1f), so they split the row's width equally after the
                // 12.dp gap.
                OutlinedButton(onClick = onReject, modifier = Modifier.weight(1f)) {
                    Text("Cancel")
                }
                Button(
                    onClick = onApprove,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = hermesPurple40),
                ) {
                    Text("Confirm")
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Shown when the active tab has nothing to load. It shows a title, a short description and a list
 * of shortcut rows that each call onNavigate with their URL.
 */
@Composable
private fun BrowserHome(onNavigate: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(32.dp))
        Icon(
            imageVector = Icons.Default.Public,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = hermesPurple40,
        )
        Spacer(Modifier.height(8.dp))
        Text("Nakamoto dApp Browser", color = textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(
            "Open any website — your Cryptos, EVM and Solana wallet connect automatically",
            color = textSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
        Text("Shortcuts", modifier = Modifier.align(Alignment.Start), color = textPrimary, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(12.dp))
        // Each entry pairs a display name with the URL passed to onNavigate when its row is
        // tapped. Adding a pair here adds a row.
        val shortcuts = listOf(
            "Cryptos Registry" to "cryptos://registry.cryptos",
        )
        shortcuts.forEach { (name, url) ->
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .clickable { onNavigate(url) },
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 1.dp,
            ) {
                Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(hermesPurple40),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The round avatar shows the first character of the name. An empty name
                        // leaves the circle blank.
                        Text(name.take(1), color = Color.White, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(name, color = textPrimary, fontWeight = FontWeight.Medium)
                        Text(url, color = hermesGreen, fontSize = 12.sp)
                    }
                    // The verified badge is drawn on every shortcut row, whatever the URL.
                    Icon(Icons.Default.Verified, contentDescription = null, modifier = Modifier.size(16.dp), tint = verifiedBlue)
                }
            }
        }
    }
}
