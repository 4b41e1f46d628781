/*
 * Renders the new-chat screen; back pops it, and picking a chat opens that chat's detail route
 * with the given id.
 */
package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.ui.screens.chats.NewChatScreen

internal class NewChatDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        NewChatScreen(
            onBack = { navController.popBackStack() },
            onChatClick = { channelId ->
                // The new-chat screen is replaced by the opened chat.
                navController.navigate(Screen.ChatDetail.createRoute(channelId)) {
                    // Inclusive popping drops the new-chat entry, so back from the chat lands on
                    // whatever was below it.
                    popUpTo(Screen.NewChat.route) { inclusive = true }
                }
            },
        )
    }
}
