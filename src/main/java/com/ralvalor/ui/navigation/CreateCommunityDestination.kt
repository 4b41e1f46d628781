/*
 * Renders the community creation screen; back pops it, and choosing the resulting channel opens
 * its detail screen in this screen's place.
 */
package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.ui.screens.channels.CreateCommunityScreen

internal class CreateCommunityDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        CreateCommunityScreen(
            onBack = { navController.popBackStack() },
            onChannelClick = { channelId ->
                // The create-community screen is replaced by the new channel.
                navController.navigate(Screen.ChannelDetail.createRoute(channelId)) {
                    // Inclusive popping removes the create-community entry, so back from the new
                    // detail returns to the entry that opened creation.
                    popUpTo(Screen.CreateCommunity.route) { inclusive = true }
                }
            },
        )
    }
}
