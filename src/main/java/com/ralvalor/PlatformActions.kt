package com.ralvalor

/**
 * What the shared screens ask of the platform: clipboard, sharing, links, notification and
 * background-messaging setup.
 */
interface PlatformActions {
    fun copyToClipboard(text: String)
    fun shareText(text: String, title: String)
    fun openUrl(url: String)
    fun openAppSettings()

    /** Whether an app that delivers push messages to this one (a UnifiedPush distributor) is installed. */
    fun hasPushDistributor(): Boolean
    fun isBatteryRestricted(): Boolean
    fun requestNotificationPermission()
    fun requestDisableBatteryOptimization()

    /** Keeps the message sync running while the app is in the background, posting new messages. */
    fun startBackgroundMessaging()
    fun stopBackgroundMessaging()
    fun cancelScheduledBalanceCheck()
}
