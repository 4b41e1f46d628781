/*
 * Renders the wallet screen and hands it the controller itself, so wallet navigation is decided
 * inside the screen rather than here.
 */
package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.ui.screens.wallet.WalletScreen

internal class WalletDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        WalletScreen(navController = navController)
    }
}
