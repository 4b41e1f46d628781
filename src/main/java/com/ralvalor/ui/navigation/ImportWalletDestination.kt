package com.ralvalor.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.wallet.ImportWalletScreen

/**
 * The screen's callbacks are positional: the first goes to Home, the second goes back.
 */
internal class ImportWalletDestination(
    private val navController: NavHostController
) {

    companion object {
        /**
         * Matches navigateToHome in the Login and CreateWallet classes; change them together.
         */
        fun navigateToHome(navController: NavHostController) =
            navController.navigate(Screen.Home.route) { popUpToLogin(this) }

        // Navigation options: pop the back stack up to and including Login
        fun popUpToLogin(navigator: NavOptionsBuilder) =
            navigator.popUpTo(Screen.Login.route) { setPopUpToInclusive(this) }

        /**
         * Back action for ImportWalletScreen; popBackStack() takes no route.
         */
        fun popBackStack(navController: NavHostController) {
            // Back returns to the screen beneath, normally Login, which pushes ImportWallet with
            // no popUpTo.
            navController.popBackStack()
        }

        /**
         * Inclusive drops Login too. With ImportWallet above it, the whole sign-in flow leaves the
         * stack once Home opens.
         */
        fun setPopUpToInclusive(popUpTo: PopUpToBuilder) {
            popUpTo.inclusive = true
        }
    }

    /**
     * Same invoke signature as the other destination classes.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) =
        ImportWalletScreen(
            { navigateToHome(navController) },
            { popBackStack(navController) }
        )
}
