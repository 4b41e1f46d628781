package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.shielded.ui.ShieldedWalletViewModel
import com.ralvalor.shielded.ui.UnshieldNoteScreen
import org.koin.compose.viewmodel.koinViewModel

/**
 * Content of the unshield destination; the leaf index comes from the route arguments.
 */
internal fun UnshieldDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStack ->
    val leafIndex = backStack.arguments?.getLong("leafIndex") ?: 0L
    val vm = koinViewModel<ShieldedWalletViewModel>()
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    UnshieldNoteScreen(vm, leafIndex, onBack)
}
