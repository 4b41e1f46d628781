package com.ralvalor.ui.navigation

import G0.K_2
import G0.k
import G0.x_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.ralvalor.ui.screens.chats.ChatsScreen

internal class NavGraphComposable9(
    private val navController: K_2
) {

    companion object {
        /**
         * The id from ChatsScreen's callback goes through createRoute, so the route format lives
         * in Screen.ChatDetail.
         */
        fun navigateToChatDetail(navController: K_2, id: String) {
            val route = Screen.ChatDetail.createRoute(id)
            x_2.m(navController, route, null, 6)
        }
        /**
         * Fixed NewChat route, passed with the same extra arguments as the chat-detail call.
         */
        fun navigateToNewChat(navController: K_2) = x_2.m(navController, Screen.NewChat.route, null, 6)
    }

    @Composable operator fun invoke(scope: AnimatedContentScope, entry: k) {
        ChatsScreen(
            { id -> navigateToChatDetail(navController, id) },
            { navigateToNewChat(navController) }
        )
    }
}
