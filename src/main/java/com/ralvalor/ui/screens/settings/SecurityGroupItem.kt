/*
 * Renders the security section of settings: a biometric lock toggle followed by four rows with no
 * click handlers. The toggle reads its value through biometricEnabled and writes straight into the
 * MutableState the caller passes in. The caller therefore owns the value and sees every change,
 * and nothing here persists it.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.DevicesOther
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SecurityGroupItem(
    private val biometricState: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsGroup {
            // Unlike the notifications toggle, this handler only sets in-memory state and triggers
            // no storage write or platform action. Its remember has no keys, so one lambda is kept
            // for the item's whole time in composition.
            SettingsToggle(
                icon = Icons.Default.Fingerprint,
                title = "Biometric Lock",
                checked = biometricEnabled(biometricState),
                onCheckedChange = remember { { on: Boolean -> biometricState.value = on } }
            )
            SettingsDivider()
            SettingsRow(icon = Icons.Default.Lock, title = "End-to-End Encryption", subtitle = "Always on for private chats")
            SettingsDivider()
            SettingsRow(icon = Icons.Default.VpnKey, title = "Key Management")
            SettingsDivider()
            SettingsRow(icon = Icons.Default.DevicesOther, title = "Active Sessions")
            SettingsDivider()
            SettingsRow(icon = Icons.Default.Block, title = "Blocked Users")
        }
    }
}
