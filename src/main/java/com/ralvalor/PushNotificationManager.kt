package com.ralvalor

/**
 * Cross-platform push-notification registration.
 * `getToken` suspends until the platform hands back a device token.
 */
interface PushNotificationManager {
    suspend fun getToken(): String?

    fun requestPermission(listener: (Boolean) -> Unit)
}
