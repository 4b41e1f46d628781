/*
 * Renders the chats screen for a navigation graph entry and turns its two callbacks into
 * navigation on the controller given at construction. Opening a chat pushes the detail route built
 * from that chat's id. Starting a new chat pushes the fixed new-chat route.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.chats.ChatsScreen

internal class ChatsDestination(
    private val navController: NavHostController
) {

    companion object {
        fun navigateToChatDetail(navController: NavHostController, id: String) {
            // Each call pushes a new detail entry onto the back stack, even when the same id is
            // opened again.
            navController.navigate(Screen.ChatDetail.createRoute(id))
        }
        /**
         * Opens the new-chat screen at its fixed route; it takes no arguments.
         */
        fun navigateToNewChat(navController: NavHostController) = navController.navigate(Screen.NewChat.route)
    }

    @Composable operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ChatsScreen(
            { id -> navigateToChatDetail(navController, id) },
            { navigateToNewChat(navController) }
        )
    }
}
