/*
 * Renders the channel list as a navigation destination, pushing a channel's detail route when one
 * is clicked and the create-community route on request.
 */
package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.ui.screens.channels.ChannelsScreen

internal class ChannelsDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // Both routes are pushed on top, so back returns to this list.
        ChannelsScreen(
            onChannelClicked = { channelId ->
                navController.navigate(Screen.ChannelDetail.createRoute(channelId))
            },
            onCreateCommunity = { navController.navigate(Screen.CreateCommunity.route) },
        )
    }
}
