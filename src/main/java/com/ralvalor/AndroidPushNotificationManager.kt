package com.ralvalor

/**
 * The push endpoint is what the push distributor handed the app, kept under "push_endpoint";
 * notifications count as allowed until the user turns them off ("notifications_enabled").
 */
class AndroidPushNotificationManager(private val storage: SecureStorage) : PushNotificationManager {

    override suspend fun getToken(): String? = storage.get("push_endpoint")

    override fun requestPermission(listener: (Boolean) -> Unit) =
        listener(storage.get("notifications_enabled") != "false")
}
