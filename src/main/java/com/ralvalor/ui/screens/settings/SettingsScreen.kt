/*
 * Builds the settings screen as a scrolling column of labelled groups of rows and switches, with
 * three confirmation dialogs drawn above it. Storage and platform actions come from Koin. The
 * notification switch is the only control here that reads or writes storage, and the
 * background-updates row shows a readiness flag that this switch clears. Each dialog is opened by
 * a boolean state set from a row tap and closed by its buttons or by dismissal; confirming passes
 * control to callbacks supplied by the caller. Private helpers give rows, toggles, dividers and
 * section labels one shared layout: an icon, a text column filling the remaining width, then a
 * trailing chevron or switch.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.BatteryAlert
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.PlatformActions
import com.ralvalor.SecureStorage
import com.ralvalor.ui.theme.Error as HermesError
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.HermesPurple80
import com.ralvalor.ui.theme.TextPrimary
import com.ralvalor.ui.theme.TextTertiary
import org.koin.compose.koinInject

/**
 * Store page opened by the install row, which appears only when no push distributor is found.
 */
private const val NTFY_PLAY_URL = "https://play.google.com/store/apps/details?id=io.heckel.ntfy"

@Composable
private fun SettingsDivider() {
    // The 16dp horizontal inset matches the rows' horizontal padding, so the line spans the same
    // width as the row content rather than the full surface.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        thickness = 0.5.dp,
        color = MaterialTheme.colorScheme.surfaceVariant,
    )
}

@Composable
private fun SettingsGroup(content: @Composable ColumnScope.() -> Unit) {
    // Rows inside a group stack directly in this Column with no spacing. The caller places
    // a SettingsDivider between each two of them.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 1.dp,
    ) {
        // The Column fills the surface's width, so each row's fillMaxWidth reaches the rounded
        // edges.
        Column(modifier = Modifier.fillMaxWidth(), content = content)
    }
}

/**
 * A tappable row with an icon, a label, an optional second line and a trailing chevron. The
 * chevron shows on every row, even when onClick is left as the default no-op. A null value leaves
 * only the label line.
 */
@Composable
private fun SettingsRow(
    icon: ImageVector,
    label: String,
    value: String? = null,
    onClick: () -> Unit = {},
) {
    // clickable comes before padding, so the tap area and ripple cover the padded region, which is
    // the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so contentDescription is null and the label text is what
        // accessibility services read.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = HermesPurple80,
        )
        Spacer(Modifier.size(14.dp))
        // weight(1f) gives the text column all the width left after the icon, the spacer and the
        // chevron, so the chevron stays at the end even with a short label.
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = TextPrimary, fontSize = 15.sp)
            if (value != null) {
                Text(value, color = TextTertiary, fontSize = 12.sp)
            }
        }
        Icon(
            Icons.Default.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = TextTertiary,
        )
    }
}

@Composable
private fun SettingsToggle(
    icon: ImageVector,
    label: String,
    checked: Boolean,
    value: String? = null,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Unlike SettingsRow, this row is not clickable. Only the Switch responds to input, and the Switch
    // reports the new checked value to onCheckedChange.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the same icon size, spacing and text layout as SettingsRow, so toggles and rows
        // line up inside one group.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = HermesPurple80,
        )
        Spacer(Modifier.size(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = TextPrimary, fontSize = 15.sp)
            if (value != null) {
                Text(value, color = TextTertiary, fontSize = 12.sp)
            }
        }
        // The Switch is controlled: it shows whatever checked is passed in, so the caller must
        // update its own state in onCheckedChange or the thumb snaps back. Only the checked colors
        // are overridden; unchecked colors come from the theme defaults.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = HermesPurple40,
            ),
        )
    }
}

/**
 * Small semibold heading above each group. Its 4dp start inset matches the page title and the
 * notification footnote.
 */
@Composable
private fun SectionLabel(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 4.dp),
        color = TextTertiary,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * onNavigateBack and onSignOut must be supplied. The other callbacks default to no-ops, so callers
 * can leave them out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onOpenAbout: () -> Unit = {},
    onOpenLicenses: () -> Unit = {},
    onSignOut: () -> Unit,
    onBlindedReasonConfirm: () -> Unit = {},
    onRemoveWallet: () -> Unit = {},
) {
    // Both are resolved from Koin during composition. Storage is read when the remembered initial
    // values are built and is written only from the notification switch handler.
    val storage: SecureStorage = koinInject()
    val actions: PlatformActions = koinInject()
    // Reads "notifications_enabled" once each time the screen enters composition. Any value other
    // than exactly "false" counts as on: a missing key gives true, "true" gives true, and only
    // "false" gives off.
    var notificationsOn by remember {
        mutableStateOf(storage.get("notifications_enabled") != "false")
    }
    // This is computed once per time the screen enters composition, and cleared when the switch
    // below removes the endpoint. Granting permission while the screen is open does not change it
    // until the screen is composed again.
    var notificationsReady by remember {
        // Considered set up only if a provider and a current endpoint exist.
        mutableStateOf(actions.hasPushDistributor() && storage.get("push_endpoint") != null)
    }
    // Checked once per entry. A battery setting changed on the app settings page opened by the row
    // below shows up only after the screen enters composition again.
    val batteryRestricted = remember { actions.isBatteryRestricted() }
    // These three switches start true on every entry and live only in remember state, so their
    // values are lost when the screen leaves composition.
    var biometricsOn by remember { mutableStateOf(true) }
    var autoLockOn by remember { mutableStateOf(true) }
    var nostrChannelOn by remember { mutableStateOf(true) }
    var showRemoveConfirm by remember { mutableStateOf(false) }
    var showBlindedReason by remember { mutableStateOf(false) }
    // Held as a MutableState object rather than a delegated var, so the holder itself can be
    // passed to RemoveWalletButton together with onRemoveWallet.
    val showRemoveWallet = remember { mutableStateOf(false) }
    // The dialogs are composed before the Scaffold. AlertDialog draws in its own window, so its
    // place in the tree does not affect it appearing above the content.
    if (showRemoveWallet.value) {
        AlertDialog(
            onDismissRequest = { showRemoveWallet.value = false },
            title = { Text("Remove this wallet?") },
            text = { Text("Everything stored on this device is erased. Without your recovery phrase the funds are lost.") },
            confirmButton = { RemoveWalletButton(onRemoveWallet, showRemoveWallet) },
            dismissButton = { TextButton(onClick = { showRemoveWallet.value = false }) { Text("Cancel", color = HermesPurple80) } },
        )
    }
    // Confirm clears the flag before calling onSignOut, so the dialog is closed whatever the
    // callback does next. Cancel and an outside tap only clear the flag, and sign-out does not
    // happen.
    if (showRemoveConfirm) {
        AlertDialog(
            onDismissRequest = { showRemoveConfirm = false },
            title = { Text("Sign out of this wallet?") },
            text = {
                Text(
                    "Your keys are stored on this device only — if you have no backup, funds may be lost forever.",
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    showRemoveConfirm = false
                    onSignOut()
                }) {
                    // The error color marks the destructive choice. Cancel uses the accent color.
                    Text("Sign out", color = HermesError)
                }
            },
            dismissButton = {
                TextButton(onClick = { showRemoveConfirm = false }) {
                    Text("Cancel", color = HermesPurple80)
                }
            },
        )
    }
    // Both buttons close this dialog, but only "Got it" calls onBlindedReasonConfirm. Dismissing
    // by tapping outside calls nothing.
    if (showBlindedReason) {
        AlertDialog(
            onDismissRequest = { showBlindedReason = false },
            title = { Text("Why are my keys blinded?") },
            text = {
                Text(
                    "Wayfarer blinds your scanning and spending keys per-tweak so merchants and watchers " +
                        "never see links between your beacons. Signing out removes these keys from this device.",
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    showBlindedReason = false
                    onBlindedReasonConfirm()
                }) {
                    Text("Got it", color = HermesPurple80)
                }
            },
            dismissButton = {
                TextButton(onClick = { showBlindedReason = false }) {
                    Text("Cancel", color = HermesPurple80)
                }
            },
        )
    }
    // The top bar has an empty title. The page title is drawn as large text inside the scrolling
    // column instead, so it scrolls away with the content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = TextPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                ),
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The 4dp start inset lines the title up with the section labels.
            Text("Settings", color = TextPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 4.dp))
            // With spacedBy(4.dp) on the column, this 8dp spacer yields 4 + 8 + 4 = 16dp between
            // the title and the first section label.
            Spacer(Modifier.height(8.dp))

            // Notifications
            SectionLabel("Notifications")
            SettingsGroup {
                // The icon and subtitle follow notificationsOn. The handler sets that state first,
                // so both change on the same frame as the tap.
                SettingsToggle(
                    icon = if (notificationsOn) Icons.Default.Notifications else Icons.Default.NotificationsOff,
                    label = "Push notifications",
                    value = if (notificationsOn) "Alerts for incoming payments" else "Notifications are turned off",
                    checked = notificationsOn,
                    onCheckedChange = { on ->
                        notificationsOn = on
                        if (on) {
                            // Turning the switch on removes "notifications_prompted" and stores
                            // "true" before the readiness check below.
                            storage.remove("notifications_prompted")
                            storage.put("notifications_enabled", "true")
                            // Without a provider and endpoint, including one deleted by turning
                            // the switch off in this same visit, permission is requested.
                            if (!notificationsReady) {
                                // Example: if a distributor and an endpoint existed on entry,
                                // notificationsReady is true and turning the switch on requests
                                // nothing. After the switch is turned off in the same visit, the
                                // flag is false, so the next turn-on requests permission.
                                actions.requestNotificationPermission()
                            }
                        } else {
                            // Turning the switch off cancels the scheduled balance check, stores
                            // "false", and deletes the stored endpoint and connector key. Clearing
                            // notificationsReady makes the row below fall back to its permission
                            // prompt text.
                            actions.cancelScheduledBalanceCheck()
                            storage.put("notifications_enabled", "false")
                            storage.remove("push_endpoint")
                            storage.remove("connector_public_key")
                            notificationsReady = false
                        }
                    },
                )
                SettingsDivider()
                SettingsRow(
                    icon = Icons.Default.BatteryAlert,
                    label = "Background updates",
                    value = when {
                        // The order of the when branches sets priority: a battery restriction
                        // outranks readiness. Restricted and ready shows the warning; neither
                        // restricted nor ready shows the permission prompt.
                        batteryRestricted -> "⚠ Optimized — may arrive late"
                        notificationsReady -> "✓ Ready — background updates enabled"
                        else -> "Grant permission for background updates"
                    },
                    onClick = { actions.openAppSettings() },
                )
                // Unlike the remembered readiness check, hasPushDistributor is called again each
                // time this group recomposes, so the install row can appear or disappear without
                // the screen re-entering composition.
                if (!actions.hasPushDistributor()) {
                    SettingsDivider()
                    SettingsRow(
                        icon = Icons.Default.Notifications,
                        label = "Install ntfy",
                        value = "Reliable delivery (WebSocket)",
                        onClick = { actions.openUrl(NTFY_PLAY_URL) },
                    )
                }
            }
            // Footnote placed below the group, outside the surface, in a smaller font than the row
            // subtitles.
            Text(
                "Alerts are sent when you receive shielded payments. Amounts are visible to the address sender, not to Wayfarer operators. Background delivery may batch during idle periods.",
                color = TextTertiary,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 4.dp, end = 4.dp, top = 4.dp),
            )
            // Together with the two 4dp spacedBy gaps around it, this spacer leaves 24dp between
            // sections.
            Spacer(Modifier.height(16.dp))

            // Security
            SectionLabel("Security")
            // Two in-memory toggles, then two rows that only open confirmation dialogs.
            SettingsGroup {
                SettingsToggle(
                    icon = Icons.Default.Fingerprint,
                    label = "Require PIN/biometric for sending",
                    value = "Confirm each payment",
                    checked = biometricsOn,
                    onCheckedChange = { biometricsOn = it },
                )
                SettingsDivider()
                SettingsToggle(
                    icon = Icons.Default.Lock,
                    label = "Auto-lock",
                    value = "Lock after 15 minutes",
                    checked = autoLockOn,
                    onCheckedChange = { autoLockOn = it },
                )
                SettingsDivider()
                // Only sets the dialog flag. onSignOut runs solely from the dialog's confirm
                // button.
                SettingsRow(
                    Icons.AutoMirrored.Filled.Logout,
                    "Sign out",
                    "Your keys stay safe on this device only",
                    onClick = { showRemoveConfirm = true },
                )
                SettingsDivider()
                // Opens the remove-wallet dialog. onRemoveWallet is reached only through that
                // dialog's confirm button.
                SettingsRow(Icons.Default.Delete, "Remove wallet", "Erase this wallet from the device", onClick = { showRemoveWallet.value = true })
            }
            Spacer(Modifier.height(16.dp))

            // Privacy
            SectionLabel("Privacy")
            SettingsGroup {
                SettingsToggle(
                    icon = Icons.Default.Bolt,
                    label = "Nostr digital products",
                    value = "Purchase Nostr products silently",
                    checked = nostrChannelOn,
                    onCheckedChange = { nostrChannelOn = it },
                )
                SettingsDivider()
                // Opens the explanatory dialog about blinded keys instead of changing any setting.
                SettingsRow(
                    Icons.Default.Link,
                    "Scanning blindness",
                    "What is this?",
                    onClick = { showBlindedReason = true },
                )
            }
            Spacer(Modifier.height(16.dp))

            // About
            SectionLabel("About")
            SettingsGroup {
                // Opens the same address that the row displays as its subtitle.
                SettingsRow(
                    Icons.Default.Code,
                    "Source Code",
                    "https://git.example/wayfarer/app",
                    onClick = { actions.openUrl("https://git.example/wayfarer/app") },
                )
                SettingsDivider()
                // The about and licenses rows hand navigation to the caller's callbacks.
                SettingsRow(
                    Icons.Default.Gavel,
                    "Built for Freedom",
                    "Fork it, extend it, censorship-resistance maxed out",
                    onClick = onOpenAbout,
                )
                SettingsDivider()
                // No value is given, so this row has a single line.
                SettingsRow(
                    Icons.Default.Code,
                    "Licenses",
                    onClick = onOpenLicenses,
                )
            }

            // Extra space at the bottom so the last group does not sit flush against the end of
            // the scroll.
            Spacer(Modifier.height(32.dp))
        }
    }
}
