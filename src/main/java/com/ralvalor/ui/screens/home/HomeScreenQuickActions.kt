/*
 * Builds the home screen's row of quick-action shortcuts. Each item pairs a label and filled icon
 * with a click handler, and most handlers navigate the held NavController to a screen route.
 */
package com.ralvalor.ui.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Explore
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.ralvalor.ui.navigation.Screen

private class HomeScreenQuickActions(private val navController: NavController) {
    /**
     * As a LazyItemScope extension, this can only be called from inside a lazy list item. The
     * shortcuts appear in the order they are listed.
     */
    @Composable
    fun LazyItemScope.Content() {
        QuickActionsRow(listOf(
            QuickActionItem("Message", Icons.Filled.Chat) { navController.navigate(Screen.Chats.route) },
            QuickActionItem("Wallet", Icons.Filled.AccountBalanceWallet) { navController.navigate(Screen.Wallet.route) },
            QuickActionItem("Explore", Icons.Filled.Explore) { navController.navigate(Screen.Discover.route) },
            QuickActionItem("AI", Icons.Filled.AutoAwesome) {},
        ))
    }
}
