/*
 * Shows the discover screen and turns its project and channel clicks into forward navigation,
 * building each target route from the clicked id through the Screen helpers. Nothing is popped, so
 * discover stays beneath the pushed destination.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.ralvalor.ui.screens.discover.DiscoverScreen

internal class DiscoverDestination(private val navController: NavController) {

    companion object {
        fun navigateToProjectVerification(navController: NavController, projectId: String) {
            // Each click pushes a new entry on top of the current one; no single-top option is set
            // here.
            navController.navigate(Screen.ProjectVerification.createRoute(projectId))
        }

        fun navigateToChannelDetail(navController: NavController, channelId: String) {
            navController.navigate(Screen.ChannelDetail.createRoute(channelId))
        }
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") backStack: NavBackStackEntry) {
        DiscoverScreen(
            onProjectClick = { projectId -> navigateToProjectVerification(navController, projectId) },
            onChannelClick = { channelId -> navigateToChannelDetail(navController, channelId) },
        )
    }
}
