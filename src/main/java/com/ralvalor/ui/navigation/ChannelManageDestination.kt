package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.ui.screens.channels.ChannelManageScreen

internal class ChannelManageDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        val channelId = backStack.arguments?.getString("channelId") ?: ""
        ChannelManageScreen(
            channelId = channelId,
            onBack = { navController.popBackStack() },
            onDelete = { navController.navigate(Screen.Channels.route) {
                // The deleted channel's detail screen, and this one above it, are popped;
                // whatever opened the detail stays on the stack under the new Channels
                // entry.
                popUpTo(Screen.ChannelDetail.route) { inclusive = true }
            } },
        )
    }
}
