package com.ralvalor.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.login.LoginScreen

/**
 * The four LoginScreen callbacks all act on this one controller, passed in at construction.
 */
internal class LoginDestination(
    private val navController: NavHostController
) {

    companion object {
        // Navigation options: pop the back stack up to and including Login
        fun popUpToLogin(navigator: NavOptionsBuilder) =
            navigator.popUpTo(Screen.Login.route) { setPopUpToInclusive(this) }

        /**
         * Home is entered with popUpToLogin as its option block; the wallet screens use the same
         * body, so keep them matching.
         */
        fun navigateToHome(navController: NavHostController) =
            navController.navigate(Screen.Home.route) { popUpToLogin(this) }

        /**
         * Pushed on top of Login without popUpTo, so Back from wallet creation returns here.
         */
        fun navigateToCreateWallet(navController: NavHostController) =
            navController.navigate(Screen.CreateWallet.route)

        /**
         * Same for import: Login stays beneath it on the stack.
         */
        fun navigateToImportWallet(navController: NavHostController) =
            navController.navigate(Screen.ImportWallet.route)

        /**
         * Only ever sets inclusive to true; nothing here sets it back.
         */
        fun setPopUpToInclusive(popUpTo: PopUpToBuilder) {
            popUpTo.inclusive = true
        }
    }

    /**
     * Argument order follows LoginScreen: Home, create, import, then WalletConnect. WalletConnect
     * is pushed directly and keeps Login beneath it.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) =
        LoginScreen(
            { navigateToHome(navController) },
            { navigateToCreateWallet(navController) },
            { navigateToImportWallet(navController) },
            { navController.navigate(Screen.WalletConnect.route) }
        )
}
