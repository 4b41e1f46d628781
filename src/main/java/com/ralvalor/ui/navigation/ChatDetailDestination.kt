/*
 * Renders one chat's detail screen, taking the chat id from the back-stack entry's arguments and
 * popping the stack on back.
 */
package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.ui.screens.chats.ChatDetailScreen

internal class ChatDetailDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // With no argument the screen receives an empty id.
        val chatId = backStack.arguments?.getString("chatId") ?: ""
        ChatDetailScreen(
            chatId = chatId,
            onBack = { navController.popBackStack() },
        )
    }
}
