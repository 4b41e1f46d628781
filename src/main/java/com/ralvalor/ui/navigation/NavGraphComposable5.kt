package com.ralvalor.ui.navigation

import G0.K_2
import G0.O_2
import G0.X
import G0.k
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.wallet.CreateWalletScreen

internal class NavGraphComposable5(
    private val navController: K_2
) {

    companion object {
        /**
         * Same body as in the Login and ImportWallet classes; keep them identical so Home is
         * entered the same way from each screen.
         */
        fun navigateToHome(navController: K_2) =
            navController.l({ popUpToLogin(this) }, Screen.Home.route)

        // Navigation options: pop the back stack up to and including Login
        fun popUpToLogin(navigator: O_2) =
            navigator.b({ setPopUpToInclusive(this) }, Screen.Login.route)

        /**
         * Back action for CreateWalletScreen; n() takes no route.
         */
        fun popBackStack(navController: K_2) {
            navController.n()
        }

        fun setPopUpToInclusive(popUpTo: X) {
            popUpTo.a = true
        }
    }

    /**
     * Same invoke signature as the other NavGraphComposable classes.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: k) =
        CreateWalletScreen(
            { navigateToHome(navController) },
            { popBackStack(navController) }
        )
}
