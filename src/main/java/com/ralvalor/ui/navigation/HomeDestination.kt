/*
 * Renders the home screen for a navigation graph entry and hands it the controller given at
 * construction, so the screen drives its own navigation.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.home.HomeScreen

internal class HomeDestination(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) =
        HomeScreen(navController)
}
