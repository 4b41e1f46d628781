package com.ralvalor.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.ralvalor.SecureStorage
import com.ralvalor.ui.screens.splash.SplashScreen
import org.koin.compose.koinInject

/**
 * The app's destinations, starting at the splash screen.
 */
@Composable
fun HermesNavGraph(navController: NavHostController) {
    // Splash is the start destination. Its navigate below pops Splash inclusive, so Splash never
    // stays on the back stack.
    NavHost(navController = navController, startDestination = Screen.Splash.route) {
        composable(Screen.Splash.route) {
            // Injected inside the Splash entry, so storage is resolved only when Splash is
            // composed.
            val storage = koinInject<SecureStorage>()
            SplashScreen(onFinished = {
                // A stored wallet keystore is unlocked with its password; without one the user
                // starts at onboarding.
                val next = if (storage.get("keystore_ct") != null) Screen.Unlock.route else Screen.Onboarding.route
                navController.navigate(next) { popUpTo(Screen.Splash.route) { inclusive = true } }
            })
        }
        // Entries that pass a destination object as content need that object to implement the
        // composable content function type itself. The others are called with (this, it).
        composable(Screen.Onboarding.route, content = OnboardingDestination(navController))
        composable(Screen.Login.route) { LoginDestination(navController)(this, it) }
        composable(Screen.CreateWallet.route) { CreateWalletDestination(navController)(this, it) }
        composable(Screen.ImportWallet.route) { ImportWalletDestination(navController)(this, it) }
        // Classes whose invoke is not declared operator must be called through .invoke. Both forms
        // make the same call.
        composable(Screen.Unlock.route) { UnlockDestination(navController).invoke(this, it) }
        composable(Screen.Home.route) { HomeDestination(navController)(this, it) }
        composable(Screen.Wallet.route) { WalletDestination(navController)(this, it) }
        composable(Screen.Send.route) { SendDestination(navController).invoke(this, it) }
        composable(Screen.WalletConnect.route) { WalletConnectDestination(navController)(this, it) }
        composable(Screen.Discover.route) { DiscoverDestination(navController).invoke(this, it) }
        composable(Screen.Community.route) { CommunityDestination(navController).invoke(this, it) }
        composable(Screen.ProjectVerification.route) { ProjectVerificationDestination(navController).invoke(this, it) }
        composable(Screen.Chats.route) { ChatsDestination(navController)(this, it) }
        composable(Screen.NewChat.route) { NewChatDestination(navController)(this, it) }
        composable(Screen.ChatDetail.route) { ChatDetailDestination(navController)(this, it) }
        composable(Screen.ShieldedWallet.route, content = ShieldedWalletDestination(navController))
        composable(Screen.Shield.route, content = ShieldDestination(navController))
        // Only leafIndex is declared with a type, here Long. Arguments elsewhere in this graph are
        // undeclared and are read with getString.
        composable(Screen.Unshield.route, listOf(navArgument("leafIndex") { type = NavType.LongType }),
            content = UnshieldDestination(navController))
        composable(Screen.Channels.route) { ChannelsDestination(navController)(this, it) }
        composable(Screen.CreateCommunity.route) { CreateCommunityDestination(navController)(this, it) }
        composable(Screen.ChannelDetail.route) { ChannelDetailDestination(navController)(this, it) }
        composable(Screen.ChannelManage.route) { ChannelManageDestination(navController)(this, it) }
        composable(Screen.AIAssistant.route) { AIAssistantDestination(navController).invoke(this, it) }
        composable(Screen.Browser.route) { BrowserDestination(navController).invoke(this, it) }
        composable(Screen.Settings.route, content = SettingsDestination(navController))
    }
}
