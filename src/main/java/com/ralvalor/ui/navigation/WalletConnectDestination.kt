/*
 * Renders the wallet-connect screen and maps its two callbacks to navigation on the controller
 * given at construction. The first goes to Home and removes Login and every entry above it, so
 * back cannot return to the sign-in flow. The second only pops the current entry.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.wallet.WalletConnectScreen

internal class WalletConnectDestination(
    private val navController: NavHostController
) {

    companion object {
        fun setPopUpToInclusive(popUpTo: PopUpToBuilder) {
            popUpTo.inclusive = true
        }

        /**
         * Back action for WalletConnectScreen; popBackStack() takes no route.
         */
        fun popBackStack(navController: NavHostController) {
            navController.popBackStack()
        }

        // Navigation options: pop the back stack up to and including Login
        private fun popUpToLogin(navigator: NavOptionsBuilder) =
            navigator.popUpTo(Screen.Login.route) { setPopUpToInclusive(this) }

        /**
         * Example: with the stack Login, WalletConnect, navigating here pops both entries and
         * pushes Home on top of whatever came before Login.
         */
        private fun navigateToHome(navController: NavHostController) =
            navController.navigate(Screen.Home.route) { popUpToLogin(this) }
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) =
        WalletConnectScreen(
            { navigateToHome(navController) },
            { popBackStack(navController) }
        )
}
