/*
 * Displays the verification screen for the "projectId" argument of the current back-stack entry.
 * The screen's back action pops one entry off the controller held by this instance.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.ralvalor.ui.screens.verification.ProjectVerificationScreen

internal class ProjectVerificationDestination(private val navController: NavController) {

    companion object {
        fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // A missing arguments bundle or missing "projectId" key yields an empty string rather than
        // null.
        val projectId = backStack.arguments?.getString("projectId") ?: ""
        ProjectVerificationScreen(
            projectId = projectId,
            onBack = { popBackStack(navController) },
        )
    }
}
