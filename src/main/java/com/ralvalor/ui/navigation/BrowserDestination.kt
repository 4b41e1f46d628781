/*
 * Shows the browser screen with a view model obtained from Koin. Closing the screen pops the back
 * stack of the controller passed in at construction.
 */
package com.ralvalor.ui.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.ralvalor.ui.screens.browser.BrowserScreen
import com.ralvalor.ui.screens.browser.BrowserViewModel

import org.koin.compose.viewmodel.koinViewModel

internal class BrowserDestination(private val navController: NavController) {

    companion object {
        fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") backStack: NavBackStackEntry) {
        // koinViewModel scopes the instance to the current ViewModelStoreOwner, so it is kept
        // across recompositions and not recreated each time invoke runs.
        val viewModel = koinViewModel<BrowserViewModel>()
        BrowserScreen(
            viewModel = viewModel,
            onClose = { popBackStack(navController) },
        )
    }
}
