package com.ralvalor.ui.navigation

import G0.K_2
import G0.O_2
import G0.X
import G0.k
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.wallet.WalletConnectScreen

internal class NavGraphComposable7(
    private val navController: K_2
) {

    companion object {
        fun setPopUpToInclusive(popUpTo: X) {
            popUpTo.a = true
        }

        /**
         * Back action for WalletConnectScreen; n() takes no route.
         */
        fun popBackStack(navController: K_2) {
            navController.n()
        }

        // Navigation options: pop the back stack up to and including Login
        private fun popUpToLogin(navigator: O_2) =
            navigator.b({ setPopUpToInclusive(this) }, Screen.Login.route)

        private fun navigateToHome(navController: K_2) =
            navController.l({ popUpToLogin(this) }, Screen.Home.route)
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: k) =
        WalletConnectScreen(
            { navigateToHome(navController) },
            { popBackStack(navController) }
        )
}
