package com.ralvalor.ui.navigation

import G0.K_2
import G0.k
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.home.HomeScreen

internal class NavGraphComposable8(
    private val navController: K_2
) {

    /**
     * Unlike the other screens, HomeScreen receives the controller itself rather than callbacks.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: k) =
        HomeScreen(navController)
}
