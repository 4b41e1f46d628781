/*
 * Shows the unlock screen, then navigates to home on success or to onboarding on wallet reset,
 * removing the unlock entry itself from the back stack. The companion functions are chained as
 * references: navigate hands its options builder to a popUpTo helper, which passes a builder that
 * sets inclusive.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.ralvalor.ui.screens.unlock.UnlockScreen

internal class UnlockDestination(private val navController: NavController) {

    companion object {
        fun setHomePopUpToInclusive(popUpToBuilder: PopUpToBuilder) {
            popUpToBuilder.inclusive = true
        }

        fun popUpToUnlockFromHome(navOptions: NavOptionsBuilder) {
            // popUpTo clears entries above the unlock route, and the inclusive flag also removes
            // unlock itself, so pressing back from home cannot return to the lock screen.
            navOptions.popUpTo(Screen.Unlock.route, ::setHomePopUpToInclusive)
        }

        fun popUpToUnlockFromOnboarding(navOptions: NavOptionsBuilder) {
            navOptions.popUpTo(Screen.Unlock.route, ::setOnboardingPopUpToInclusive)
        }

        fun navigateOnboarding(navController: NavController) {
            navController.navigate(Screen.Onboarding.route, ::popUpToUnlockFromOnboarding)
        }

        fun navigateHome(navController: NavController) {
            navController.navigate(Screen.Home.route, ::popUpToUnlockFromHome)
        }

        fun setOnboardingPopUpToInclusive(popUpToBuilder: PopUpToBuilder) {
            popUpToBuilder.inclusive = true
        }
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") backStack: NavBackStackEntry) {
        UnlockScreen(
            onUnlocked = { navigateHome(navController) },
            onResetWallet = { navigateOnboarding(navController) },
        )
    }
}
