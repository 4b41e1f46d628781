/*
 * Renders the notification section of settings: a message-notification toggle and rows that open
 * platform setup for background push and battery exemption. The caller owns the state:
 * notificationsState holds the toggle value, while pushReady and batteryRestricted only pick
 * subtitle text. Toggling runs in this order: write the shared state, persist it through storage,
 * then start or stop background messaging through actions.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryAlert
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralvalor.PlatformActions
import com.ralvalor.SecureStorage

internal class NotificationsGroupItem(
    private val storage: SecureStorage,
    private val actions: PlatformActions,
    private val pushReady: Boolean,
    private val batteryRestricted: Boolean,
    private val notificationsState: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsGroup {
            // The change handler is remembered with storage and actions as keys, so recomposition
            // reuses one lambda until either of them changes.
            SettingsToggle(
                icon = Icons.Default.Notifications,
                title = "Message Notifications",
                checked = notificationsEnabled(notificationsState),
                subtitle = "Keeps a secure connection in the background",
                onCheckedChange = remember(storage, actions) {
                    { on ->
                        setNotificationsEnabled(notificationsState, on)
                        // The flag is saved under notifications_enabled as the text "true" or
                        // "false".
                        storage.put("notifications_enabled", on.toString())
                        // This runs after the state and storage writes, so both already hold the
                        // new choice when messaging is started or stopped.
                        if (on) actions.startBackgroundMessaging() else actions.stopBackgroundMessaging()
                    }
                }
            )
            SettingsDivider()
            // pushReady only chooses the subtitle. The click branch is chosen when the row is
            // tapped, by calling hasPushDistributor.
            SettingsRow(
                icon = Icons.Default.CloudSync,
                title = "Background push (app closed)",
                subtitle = if (pushReady) "Active — delivers even when the app is closed" else "Tap to set up (needs the ntfy app)",
                onClick = remember(actions) {
                    {
                        // Without a push distributor, send the user to the ntfy app's store page
                        if (actions.hasPushDistributor()) actions.setupBackgroundPush()
                        else actions.openUrl("https://play.google.com/store/apps/details?id=io.heckel.ntfy")
                    }
                }
            )
            SettingsDivider()
            // Each tap asks the platform to lift battery optimization, whether batteryRestricted
            // is true or false. The flag only changes the subtitle.
            SettingsRow(
                icon = Icons.Default.BatteryAlert,
                title = "Allow background activity",
                subtitle = if (batteryRestricted) "Recommended — keeps the live connection from being frozen" else "Allowed ✓",
                onClick = remember(actions) { { actions.requestDisableBatteryOptimization() } }
            )
            SettingsDivider()
            // This row has no subtitle and no onClick.
            SettingsRow(icon = Icons.Default.VolumeOff, title = "Do Not Disturb")
        }
    }
}
