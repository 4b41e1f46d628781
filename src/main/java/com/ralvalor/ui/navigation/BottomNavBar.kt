package com.ralvalor.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.ralvalor.ui.theme.dark800

/** One tab of the bottom bar. */
data class BottomNavItem(val route: String, val label: String, val icon: ImageVector)

/**
 * List order is the tab order on screen. Each route must be registered in the nav graph, or
 * navigate fails for that tab.
 */
private val bottomNavItems = listOf(
    BottomNavItem(Screen.Home.route, "Home", Icons.Filled.Home),
    BottomNavItem(Screen.Chats.route, "Chats", Icons.Filled.Chat),
    BottomNavItem(Screen.Wallet.route, "Wallet", Icons.Filled.AccountBalanceWallet),
    BottomNavItem(Screen.Channels.route, "Channels", Icons.Filled.Groups),
    BottomNavItem(Screen.Browser.route, "Browser", Icons.Filled.Language),
)

@Composable
fun HermesBottomNavBar(navController: NavController) {
    /**
     * Read as state, so the selected tab follows back stack changes. It is null before any entry
     * exists, which selects no tab.
     */
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    NavigationBar(containerColor = dark800) {
        bottomNavItems.forEach { item ->
            NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = { onItemClick(currentRoute, item, navController) },
                icon = { Icon(item.icon, contentDescription = item.label) },
                label = { Text(item.label) },
            )
        }
    }
}

/**
 * A tab pops up to the graph's start destination, inclusive. Splash has already left the back
 * stack, so Home stays beneath the tab and going back returns to it.
 */
private fun onItemClick(currentRoute: String?, item: BottomNavItem, navController: NavController) {
    // Tapping the tab already shown does nothing, so that screen is neither re-navigated nor
    // popped.
    if (currentRoute == item.route) return
    navController.navigate(item.route) {
        popUpTo(navController.graph.startDestinationId) { inclusive = true }
        // launchSingleTop keeps a second copy of the same tab from stacking on top of the first.
        launchSingleTop = true
    }
}
