/*
 * Shows the send screen, which takes no route arguments. Its back action pops the current entry
 * off the controller supplied at construction.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.ralvalor.ui.screens.wallet.SendScreen

internal class SendDestination(private val navController: NavController) {

    companion object {
        /**
         * popBackStack returns whether an entry was popped, and that result is ignored here.
         */
        fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") backStack: NavBackStackEntry) {
        SendScreen(
            onBack = { popBackStack(navController) },
        )
    }
}
