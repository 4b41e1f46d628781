package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.shielded.ui.ShieldScreen
import com.ralvalor.shielded.ui.ShieldedWalletViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Content of the shield destination.
 */
internal fun ShieldDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val vm = koinViewModel<ShieldedWalletViewModel>()
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    ShieldScreen(vm, onBack)
}
