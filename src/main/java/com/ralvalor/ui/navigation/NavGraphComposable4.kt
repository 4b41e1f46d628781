package com.ralvalor.ui.navigation

import G0.K_2
import G0.O_2
import G0.X
import G0.k
import G0.x_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.login.LoginScreen

/**
 * The three LoginScreen callbacks all act on this one controller, passed in at construction.
 */
internal class NavGraphComposable4(
    private val navController: K_2
) {

    companion object {
        // Navigation options: pop the back stack up to and including Login
        fun popUpToLogin(navigator: O_2) =
            navigator.b({ setPopUpToInclusive(this) }, Screen.Login.route)

        /**
         * Home is entered with popUpToLogin as its option block; the wallet screens use the same
         * body, so keep them matching.
         */
        fun navigateToHome(navController: K_2) =
            navController.l({ popUpToLogin(this) }, Screen.Home.route)

        fun navigateToCreateWallet(navController: K_2) =
            x_2.m(navController, Screen.CreateWallet.route, null, 6)

        fun navigateToImportWallet(navController: K_2) =
            x_2.m(navController, Screen.ImportWallet.route, null, 6)

        /**
         * Only ever sets a to true; nothing here sets it back.
         */
        fun setPopUpToInclusive(popUpTo: X) {
            popUpTo.a = true
        }
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: k) =
        LoginScreen(
            { navigateToHome(navController) },
            { navigateToCreateWallet(navController) },
            { navigateToImportWallet(navController) }
        )
}
