package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.ui.screens.onboarding.OnboardingScreen

/**
 * Content of the onboarding destination; when finished it moves to login and drops onboarding from the back stack.
 */
internal fun OnboardingDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val onFinished: () -> Unit = remember(navController) {
        {
            navController.navigate(Screen.Login.route) {
                // Removing onboarding itself (inclusive) from the back stack means pressing back
                // on login cannot reopen the onboarding screens.
                popUpTo(Screen.Onboarding.route) { inclusive = true }
            }
        }
    }
    OnboardingScreen(onFinished)
}
