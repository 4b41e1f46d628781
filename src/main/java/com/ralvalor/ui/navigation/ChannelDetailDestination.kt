/*
 * Renders the channel detail screen for a back-stack entry, taking the channel id from its
 * arguments and mapping each screen callback to a navigation call.
 */
package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.ui.screens.channels.ChannelDetailScreen

internal class ChannelDetailDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // A missing argument becomes an empty id, passed on as is.
        val channelId = backStack.arguments?.getString("channelId") ?: ""
        // Settings uses the id the screen reports; the other routes use channelId.
        ChannelDetailScreen(
            channelId = channelId,
            onBack = { navController.popBackStack() },
            onAIChat = { navController.navigate(Screen.AIAssistant.createRoute(channelId)) },
            onSettings = { id -> navController.navigate(Screen.ChannelManage.createRoute(id)) },
            onDashboard = { navController.navigate(Screen.Community.createRoute(channelId)) },
        )
    }
}
