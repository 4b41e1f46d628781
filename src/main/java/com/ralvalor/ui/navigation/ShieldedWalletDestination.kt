package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.shielded.ui.ShieldedWalletScreen
import com.ralvalor.shielded.ui.ShieldedWalletViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Content of the shielded wallet destination.
 */
internal fun ShieldedWalletDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val vm = koinViewModel<ShieldedWalletViewModel>()
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    val onShield: () -> Unit = remember(navController) { { navController.navigate(Screen.Shield.route) } }
    val onUnshield: (Long) -> Unit = remember(navController) {
        { leafIndex -> navController.navigate(Screen.Unshield.createRoute(leafIndex)) }
    }
    ShieldedWalletScreen(vm, onBack, onShield, onUnshield)
}
