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
                        // Only ChannelManage and anything above it are popped; entries beneath it,
                        // such as whatever opened it, stay on the stack under the new Channels
                        // entry.
                        popUpTo(Screen.ChannelManage.route) { inclusive = true }
                    } },
                )
            }
}
