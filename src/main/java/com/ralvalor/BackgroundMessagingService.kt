package com.ralvalor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.ralvalor.data.remote.MessageSyncService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Keeps the app's message sync connected while the app is in the background (a foreground
 * service, started by [AndroidPlatformActions.startBackgroundMessaging]) and posts a notification
 * for each new message it receives.
 */
class BackgroundMessagingService : Service() {

    private val sync: MessageSyncService by inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var posted = RUNNING_ID

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT))
        ServiceCompat.startForeground(this, RUNNING_ID, notification(getString(R.string.app_name), "Receiving messages").setSilent(true).build(),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        scope.launch { sync.incoming.collect { manager.notify(++posted, notification("New message", it.preview).setAutoCancel(true).build()) } }
        // Connects and joins every DM channel, so their new messages arrive over the socket.
        sync.start()
        sync.resyncDms()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?) = null

    private fun notification(title: String, text: String) = NotificationCompat.Builder(this, CHANNEL)
        .setSmallIcon(R.drawable.ic_launcher_foreground)
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(PendingIntent.getActivity(this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE))

    private companion object {
        const val CHANNEL = "messages"
        const val RUNNING_ID = 1
    }
}
