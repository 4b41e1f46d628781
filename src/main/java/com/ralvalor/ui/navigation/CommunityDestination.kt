/*
 * Displays the community dashboard for the "communityId" argument of the current back-stack entry.
 * The screen's back callback pops one entry from the stack.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.ralvalor.ui.screens.community.CommunityDashboardScreen

internal class CommunityDestination(private val navController: NavController) {

    companion object {
        fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // The id falls back to an empty string when the entry has no arguments or lacks the key,
        // so the dashboard never gets null.
        val communityId = backStack.arguments?.getString("communityId") ?: ""
        CommunityDashboardScreen(
            communityId = communityId,
            onBack = { popBackStack(navController) },
        )
    }
}
