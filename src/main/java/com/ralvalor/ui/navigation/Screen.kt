/*
 * Defines every navigation destination as a singleton holding its route string. Destinations that
 * take an argument declare a route pattern with a braced placeholder, which is the form the
 * navigation graph registers, and pair it with a createRoute helper that substitutes the real
 * value. Callers navigate with the createRoute result, never the raw pattern.
 */
package com.ralvalor.ui.navigation

/**
 * Sealed, so a when expression over Screen must cover every destination declared here.
 */
sealed class Screen(val route: String) {

    object Splash         : Screen("splash")
    object Onboarding     : Screen("onboarding")
    object CreateWallet   : Screen("create_wallet")
    object ImportWallet   : Screen("import_wallet")

    object Unlock : Screen("unlock")

    object Wallet    : Screen("wallet")
    object Chats     : Screen("chats")
    object Browser   : Screen("browser")
    object Channels  : Screen("channels")
    object Discover  : Screen("discover")

    object Home      : Screen("home")
    object Send      : Screen("send")
    object Shield    : Screen("shield")
    object Unshield  : Screen("unshield/{leafIndex}") {
        /**
         * For example, createRoute(42) gives "unshield/42", which matches the pattern
         * "unshield/{leafIndex}".
         */
        fun createRoute(leafIndex: Long) = "unshield/$leafIndex"
    }

    object CreateCommunity : Screen("create_community")
    object ChannelDetail   : Screen("channel_detail/{channelId}") {
        /**
         * The id is inserted as is, so it must contain no slash; otherwise the path gains an extra
         * segment and stops matching the one-segment pattern.
         */
        fun createRoute(channelId: String) = "channel_detail/$channelId"
    }
    object ChannelManage   : Screen("channel_manage/{channelId}") {
        fun createRoute(channelId: String) = "channel_manage/$channelId"
    }
    object AIAssistant     : Screen("ai_assistant/{channelId}") {
        fun createRoute(channelId: String) = "ai_assistant/$channelId"
    }

    object Community       : Screen("community/{communityId}") {
        fun createRoute(communityId: String) = "community/$communityId"
    }
    object ProjectVerification : Screen("project_verification/{projectId}") {
        fun createRoute(projectId: String) = "project_verification/$projectId"
    }
    object Login           : Screen("login")

    // Chat
    object ChatDetail      : Screen("chat_detail/{chatId}") {
        fun createRoute(chatId: String) = "chat_detail/$chatId"
    }
    object NewChat         : Screen("new_chat")

    object ShieldedWallet  : Screen("shielded_wallet")
    object WalletConnect   : Screen("wallet_connect")
    object Settings        : Screen("settings")
}
