/*
 * Supplies three trailing icon buttons for the home top bar, all tinted GatewayGreen. Content is a
 * RowScope extension, so it can only be emitted inside a Row scope.
 */
package com.ralvalor.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.ralvalor.ui.navigation.Screen

private class HomeScreenTopBarActions(private val navController: NavController) {
    @Composable
    fun RowScope.Content() {
        // Search opens the Discover route rather than a separate search screen.
        IconButton(onClick = { navController.navigate(Screen.Discover.route) }) {
            // The contentDescription strings are what accessibility services read for these
            // icon-only buttons.
            Icon(Icons.Filled.Search, contentDescription = "Search", tint = GatewayGreen)
        }
        IconButton(onClick = {}) {
            Icon(Icons.Filled.SignalCellularAlt, contentDescription = "Mesh", tint = GatewayGreen)
        }
        IconButton(onClick = {}) {
            Icon(Icons.Filled.GridView, contentDescription = "Menu", tint = GatewayGreen)
        }
    }
}
