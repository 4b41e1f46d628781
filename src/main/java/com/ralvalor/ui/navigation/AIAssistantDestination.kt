/*
 * Builds the AI assistant screen for a back-stack entry. It reads the entry's "channelId" argument
 * and wires the screen's back action to pop the navigation stack.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.ralvalor.ui.screens.ai.AIAssistantScreen

internal class AIAssistantDestination(private val navController: NavController) {

    companion object {
        fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // If the entry has no arguments bundle or no such key, the id falls back to an empty
        // string, so the screen always receives a non-null value.
        val channelId = backStack.arguments?.getString("channelId") ?: ""
        AIAssistantScreen(
            channelId = channelId,
            onBack = { popBackStack(navController) },
        )
    }
}
