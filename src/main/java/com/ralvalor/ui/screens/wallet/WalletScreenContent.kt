/*
 * Renders the wallet screen as a column with a tab row and, below it, either a no-wallet prompt or
 * the content of the selected tab. The caller owns the tab selection in selectedTab. Tapping a tab
 * writes to it, and the swap content can set it back to ASSETS. uiState is read during
 * composition, so a change to hasWallet switches between the prompt and the tab content.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import com.ralvalor.PlatformActions
import com.ralvalor.ui.theme.Dark800
import com.ralvalor.ui.theme.HermesPurple80
import com.ralvalor.ui.theme.TextTertiary

// ─── WalletScreen ────────────────────────────────────────────────────────────
//
// Content of the wallet screen: a tab row, then the content of the selected
// tab (or a prompt when no wallet exists yet).

@Composable
internal fun WalletScreenContent(
    innerPadding: PaddingValues,
    navController: NavController,
    platform: PlatformActions,
    onReceive: (String, String) -> Unit,
    selectedTab: MutableState<WalletTab>,
    uiState: State<WalletUiState>,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // selectedTabIndex comes from the enum ordinal, and tabs are emitted in WalletTab.entries
        // order, so the indicator lines up with the tab whose position equals that ordinal; for
        // example, the entry declared second is index 1.
        TabRow(
            selectedTabIndex = selectedTab.value.ordinal,
            containerColor = Dark800, contentColor = HermesPurple80, tabs = {
                for (tab in WalletTab.entries) {
                    // Each click lambda is remembered per tab key, so a tab keeps the same
                    // callback instance across recompositions.
                    Tab(
                        selected = selectedTab.value == tab, onClick = remember(tab) { { selectedTab.value = tab } }, text = {
                            Text(tab.label, fontWeight = if (selectedTab.value == tab) FontWeight.SemiBold else FontWeight.Normal)
                        }, selectedContentColor = HermesPurple80, unselectedContentColor = TextTertiary)
                }
            }
        )

        // ── Gate: require wallet ──────────────────────────────────────────
        if (!uiState.value.hasWallet) {
            // The tab row above stays visible and selectable here, but no tab content renders
            // until hasWallet becomes true.
            NoWallet()
        } else {
            // This when is exhaustive over WalletTab, so adding an entry requires a new branch
            // here.
            when (selectedTab.value) {
                WalletTab.ASSETS -> AssetsContent(uiState.value, navController, platform, onReceive)
                // The lambda is remembered without keys, so the instance made in the first
                // composition, bound to that composition's selectedTab, is reused afterwards.
                WalletTab.SWAP ->
                    SwapContent(
                        onSwitchToAssets = remember { { selectedTab.value = WalletTab.ASSETS } }
                    )
                WalletTab.BRIDGE -> BridgeContent()
            }
        }
    }
}
