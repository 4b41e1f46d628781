/*
 * Builds the wallet dashboard: a top bar with network selector and actions, the selected tab's
 * content, a bottom navigation bar, and two overlays, the network picker sheet and the
 * receive-address sheet. WalletScreen resolves WalletViewModel and PlatformActions through Koin,
 * collects the view model's UI state and keeps the selected tab and the open receive request as
 * local Compose state. Tapping Receive or an account row in the assets list calls onReceive, which
 * stores a label and address pair and shows the ReceiveSheet. Dismissing the sheet clears the pair
 * again. Amounts are formatted by fmt, which truncates to six decimals.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ralvalor.PlatformActions
import com.ralvalor.data.chain.ChainKind
import com.ralvalor.data.chain.ChainNetwork
import com.ralvalor.ui.components.ReceiveSheet
import com.ralvalor.ui.navigation.HermesBottomNavBar
import com.ralvalor.ui.navigation.Screen
import com.ralvalor.ui.screens.browser.BrowserScreen
import com.ralvalor.ui.screens.browser.BrowserViewModel
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

// The wallet dashboard: network picker, receive sheet and the selected tab's content.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletScreen(
    navController: NavController,
) {
    // The view model comes from Koin's Compose integration rather than being passed in, so callers
    // only supply the NavController.
    val vm: WalletViewModel = koinViewModel()
    // The State object is kept next to the delegated value: the helper composables below receive
    // uiState itself, while this function reads fields through state.
    val uiState = vm.uiState.collectAsState()
    val state by uiState
    val platform: PlatformActions = koinInject()
    // Starts on ASSETS and is handed down as a MutableState, so the top bar actions and the
    // content share one tab value and either can change it.
    val selectedTab = remember { mutableStateOf(WalletTab.ASSETS) }
    // Receive-address bottom sheet state (label, address) — null = hidden.
    var receive by remember { mutableStateOf<Pair<String, String>?>(null) }
    // Remembered so the same lambda instance is reused on every recomposition; it only assigns the
    // delegated receive state, which is what makes the sheet below appear.
    val onReceive: (String, String) -> Unit =
        remember { { label: String, address: String -> receive = label to address } }

    // Selecting a network calls switchNetwork and dismissing calls dismissNetworkPicker; the sheet
    // stays visible for as long as the view model keeps showNetworkPicker set.
    if (state.showNetworkPicker) {
        NetworkPicker(state.networks, state.selected, vm::switchNetwork, vm::dismissNetworkPicker)
    }
    // The pair is destructured into label and address; the share text reuses the label, so a pair
    // of "ETH" and an address shares "My ETH address".
    receive?.let { (label, address) ->
        ReceiveSheet(
            label = label,
            address = address,
            onCopy = { platform.copyToClipboard(it) },
            onShare = { platform.shareText(it, "My $label address") },
            onDismiss = { receive = null },
        )
    }

    // The title and the actions helpers return composable lambdas that are invoked at once; the
    // actions lambda receives the app bar's RowScope through this.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { NetworkSelectorSurface(vm, uiState)() },
                actions = { TopAppBarActions(vm, selectedTab, uiState)(this) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        },
        bottomBar = { HermesBottomNavBar(navController) },
        containerColor = dark900,
    ) { padding ->
        WalletScreenContent(padding, navController, platform, onReceive, selectedTab, uiState)
    }
}

/** Swap page opened in the in-app browser. */
private const val CRYPTOS_SWAP_URL =
    "https://cryptosswap.cryptos.com"

/**
 * Shows the in-app browser on the swap page, with onSwitchToAssets passed through to the browser
 * screen.
 */
@Composable
internal fun SwapContent(onSwitchToAssets: () -> Unit) {
    val browserViewModel: BrowserViewModel = koinViewModel()
    // Keyed on Unit, so the navigation runs once each time this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) { browserViewModel.navigate(CRYPTOS_SWAP_URL) }
    BrowserScreen(browserViewModel, onSwitchToAssets)
}

/**
 * Centered placeholder with an icon and two lines of text, shown when there is no wallet.
 */
@Composable
internal fun NoWallet() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(Modifier.padding(32.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(Icons.Default.AccountBalanceWallet, null, modifier = Modifier.size(48.dp), tint = textTertiary)
            Spacer(Modifier.height(12.dp))
            Text("No wallet yet", color = textPrimary, fontWeight = FontWeight.SemiBold)
            Text("Create or import a wallet to use Assets, Swap and Bridge.", color = textSecondary, fontSize = 13.sp)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NetworkPicker(
    networks: List<ChainNetwork>,
    selected: ChainNetwork,
    onSelect: (ChainNetwork) -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet's ColumnScope is passed as this to the content lambda that NetworkPickerContent
    // returns.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = dark800) {
        NetworkPickerContent(networks, selected, onSelect)(this)
    }
}

@Composable
internal fun AssetsContent(
    state: WalletUiState,
    navController: NavController,
    platform: PlatformActions,
    onReceive: (String, String) -> Unit,
) {
    val addresses = state.addresses

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 90.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Passing null while isLoading makes AnimatedTotal show an ellipsis instead of a stale or
        // partial total.
        item { AnimatedTotal(total = if (state.isLoading) null else state.total, symbol = state.symbol) }
        item {
            // Receive is enabled only when the EVM address is non-blank. The address handed to
            // onReceive is the Solana one when the selected network's kind is SOLANA, otherwise
            // the EVM address, and the label is the network symbol.
            ActionRow(receiveEnabled = state.addresses.evmNative.isNotBlank(), navController) {
                onReceive(state.symbol, if (state.selected.kind == ChainKind.SOLANA) addresses.solana else addresses.evmNative)
            }
        }

        // Per-chain balance list.
        val lines = state.balanceLines
        // One lazy item per balance line; the index is passed on together with the LazyItemScope.
        items(lines.size) { AssetsItemLambda(lines, state, platform, onReceive)(this, it) }

        // Both EVM rows are always emitted, even with a blank address; AccountRow then disables
        // Copy and ignores taps.
        item { AccountRow("Ethereum address", addresses.evmNative, "eth", textSecondary, "ETH", platform, onReceive) }
        item { AccountRow("USDT (EVM)", addresses.evmNative, "eth", textSecondary, "USDT", platform, onReceive) }
        // The limited sub-account only gets its own row when it differs from the main EVM address.
        if (addresses.evmLimited.isNotBlank() && addresses.evmLimited != addresses.evmNative) {
            item { AccountRow("Merchant Wallet (limited)", addresses.evmLimited, "eth", textSecondary, "USDT", platform, onReceive) }
        }
        // Solana and Bitcoin rows are added only when those addresses exist.
        if (addresses.solana.isNotBlank()) {
            item { AccountRow("Solana address", addresses.solana, "solana", textSecondary, "SOL", platform, onReceive) }
        }
        if (addresses.btcTaproot.isNotBlank()) {
            // All four Taproot rows show the same address and differ only in label and symbol.
            item { AccountRow("Bitcoin address (Taproot)", addresses.btcTaproot, "btc", textSecondary, "BTC", platform, onReceive) }
            item { AccountRow("Ordinals (Taproot)", addresses.btcTaproot, "btc", textSecondary, "ORD", platform, onReceive) }
            item { AccountRow("Runes (Taproot)", addresses.btcTaproot, "btc", textSecondary, "RUNE", platform, onReceive) }
            item { AccountRow("BRC-20 (Taproot)", addresses.btcTaproot, "btc", textSecondary, "BRC20", platform, onReceive) }
        }
    }
}

/** The selected network's total; null while the balances load. */
@Composable
private fun AnimatedTotal(total: Double?, symbol: String) {
    Column(Modifier.padding(vertical = 8.dp)) {
        Text("Total balance", color = textTertiary, fontSize = 12.sp)
        // Total 1.5 with symbol ETH renders as "1.5 ETH".
        Text(if (total == null) "…" else "${fmt(total)} $symbol", color = textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }
}

/** Send opens the send screen; Receive shows the receive sheet; Shielded opens the shielded wallet. */
@Composable
private fun ActionRow(receiveEnabled: Boolean, navController: NavController, onReceive: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Each of the three buttons has weight 1, so they split the row width equally.
        Button(onClick = { navController.navigate(Screen.Send.route) }, modifier = Modifier.weight(1f)) { Text("Send") }
        OutlinedButton(onClick = onReceive, enabled = receiveEnabled, modifier = Modifier.weight(1f)) { Text("Receive") }
        OutlinedButton(onClick = { navController.navigate(Screen.ShieldedWallet.route) }, modifier = Modifier.weight(1f)) { Text("Shielded") }
    }
}

@Composable
fun SectionLabel(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 2.dp, top = 4.dp),
        color = textTertiary,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

// Tapping a row with an address opens the receive sheet for it.
@Composable
internal fun AccountRow(
    label: String,
    address: String,
    chain: String?,
    accent: Color,
    symbol: String?,
    platform: PlatformActions,
    onReceive: ((String, String) -> Unit)? = null,
) {
    // A tap opens the receive sheet only when the address is non-blank and an onReceive callback
    // was given; the default null makes the row copy-only.
    Surface(
        onClick = { if (address.isNotBlank() && onReceive != null) onReceive(label, address) },
        shape = RoundedCornerShape(12.dp),
        color = dark800,
        tonalElevation = 1.dp,
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(label, color = textPrimary, fontWeight = FontWeight.SemiBold)
                Text(address, color = textSecondary, fontSize = 12.sp)
                // listOfNotNull drops missing parts: "ETH" and "eth" give "ETH · eth", a null
                // symbol gives just "eth", and both null give an empty line.
                Text(listOfNotNull(symbol, chain).joinToString(" · "), color = accent, fontSize = 12.sp)
            }
            // Copies the raw address through PlatformActions and is disabled for a blank address.
            TextButton(onClick = { platform.copyToClipboard(address) }, enabled = address.isNotBlank()) {
                Text("Copy")
            }
        }
    }
}

/** Formats an amount truncated to at most 6 decimals, without a trailing ".0". */
fun fmt(v: Double): String {
    // Because -0.0 == 0.0 is true in Kotlin, negative zero also returns "0" here. Any value whose
    // magnitude is below 0.000001 is truncated to zero by the steps below.
    if (v == 0.0) return "0"
    // Multiplying by 1e6, truncating with toLong and dividing again keeps at most 6 decimals,
    // cutting rather than rounding, so 1.23456789 gives 1234567.89, then 1234567, then "1.234567".
    // Negative values truncate toward zero. The result prints as a plain decimal without trailing
    // zeros, so 2.0 gives "2", 0.0005 gives "0.0005" and 12345678.0 gives "12345678".
    return (((v * 1_000_000).toLong()) / 1_000_000.0).toBigDecimal().stripTrailingZeros().toPlainString()
}
