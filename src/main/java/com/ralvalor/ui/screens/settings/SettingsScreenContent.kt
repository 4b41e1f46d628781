/*
 * Builds the settings screen as one lazy vertical list of section headers, each followed by its
 * items, with gap items between some of them. It holds no state of its own: every MutableState
 * flag comes from the caller and goes to the item that reads or sets it, so toggles and dialog
 * visibility last only as long as the caller keeps them.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.PlatformActions
import com.ralvalor.SecureStorage

/** Scaffold content: the scrollable settings list. */
@Composable internal fun SettingsScreenContent(
    storage: SecureStorage,
    actions: PlatformActions,
    pad: PaddingValues,
    biometric: MutableState<Boolean>,
    notifications: MutableState<Boolean>,
    pushReady: Boolean,
    batteryRestricted: Boolean,
    aiSummaries: MutableState<Boolean>,
    darkMode: MutableState<Boolean>,
    showLock: MutableState<Boolean>,
    showRemove: MutableState<Boolean>,
    onNavigateToProfile: () -> Unit,
    onNavigateToVerification: () -> Unit,
) {
    // Background comes before padding(pad), so the colour fills the area behind the scaffold
    // insets while the list is inset; the 16dp content padding then applies inside the scrolling
    // region.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(pad),
        contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {

        // ── ACCOUNT ───────────────────────────────────────────────────────────
        item { SettingItemSection(title = "ACCOUNT") }
        // The two navigation callbacks reach only this item.
        item { AccountItem(
            onNavigateToProfile = onNavigateToProfile,
            onNavigateToVerification = onNavigateToVerification,
        ) }

        // ── SECURITY ──────────────────────────────────────────────────────────
        item { SettingItemSection(title = "SECURITY") }
        item { BiometricItem(biometricEnabled = biometric) }

        // ── PREFERENCES ────────────────────────────────────────────────────────
        item { SettingItemSection(title = "PREFERENCES") }
        // pushReady and batteryRestricted are plain read-only Booleans; storage and actions go to
        // no other item.
        item { NotificationsItem(
            storage = storage,
            actions = actions,
            pushSupported = pushReady,
            batteryOptimizationRestricted = batteryRestricted,
            notificationsEnabled = notifications,
        ) }
        item { SettingItemGap() }
        item { AiSummariesItem(aiSummaries) }
        item { SettingItemGap() }
        item { DarkModeItem(darkMode) }

        // ── APP ───────────────────────────────────────────────────────────────
        item { SettingItemSection(title = "APP") }
        item { ThemeItem() }
        item { LanguageItem() }
        item { SettingItemGap() }
        // LockItem and RemoveItem get only the flags that show their dialogs; the confirm buttons
        // in this package set those flags back to false.
        item { LockItem(
            showLockSettings = showLock,
        ) }
        item { RemoveItem(
            showDeleteWalletDialog = showRemove,
        ) }
        item { VersionItem() }
    }
}
