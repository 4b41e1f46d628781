/*
 * Builds the settings screen content and wires its back, sign-out and wallet-removal callbacks to
 * storage, platform actions and navigation. Storage and platform actions come from Koin, and each
 * callback is remembered with the objects it captures as keys, so it is rebuilt only when one of
 * them changes.
 */
package com.ralvalor.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralvalor.PlatformActions
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.WalletSession
import com.ralvalor.ui.screens.settings.SettingsScreen
import org.koin.compose.koinInject

/**
 * Content of the settings destination. Both reset actions end the wallet session,
 * stop background messaging and clear the whole back stack.
 */
internal fun SettingsDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val storage = koinInject<SecureStorage>()
    val actions = koinInject<PlatformActions>()
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    val onRemoveTokens: () -> Unit = remember(actions, storage, navController) {
        {
            WalletSession.clear()
            actions.stopBackgroundMessaging()
            // Only these two keys are removed and other stored entries stay, unlike the full wipe
            // in the wallet-removal callback.
            storage.remove("access_token")
            storage.remove("refresh_token")
            navController.navigate(Screen.Unlock.route) {
                // Popping inclusively up to id 0 empties the back stack, so pressing back on
                // Unlock cannot return to Settings.
                popUpTo(0) { inclusive = true }
            }
        }
    }
    val onClearStorage: () -> Unit = remember(actions, storage, navController) {
        {
            WalletSession.clear()
            actions.stopBackgroundMessaging()
            // Wipes every stored entry, tokens included, which is why this path restarts at
            // Onboarding instead of Unlock.
            storage.clear()
            navController.navigate(Screen.Onboarding.route) {
                popUpTo(0) { inclusive = true }
            }
        }
    }
    SettingsScreen(onNavigateBack = onBack, onSignOut = onRemoveTokens, onRemoveWallet = onClearStorage)
}
