/*
 * Renders the account section of settings as one grouped card of three rows. The class holds no
 * state and only forwards the navigation callbacks it is constructed with. Content extends
 * LazyItemScope, so it is called as an item of a lazy list.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Verified
import androidx.compose.runtime.Composable

internal class AccountGroupItem(
    private val onNavigateToProfile: () -> Unit,
    private val onNavigateToVerification: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        // Rows are separated by SettingsDivider(), one between each pair and none after the last.
        SettingsGroup {
            SettingsRow(icon = Icons.Default.Person, title = "Edit Profile", onClick = onNavigateToProfile)
            SettingsDivider()
            SettingsRow(icon = Icons.Default.Verified, title = "Project Verification", subtitle = "Link your smart contract", onClick = onNavigateToVerification)
            SettingsDivider()
            // No onClick is passed, so tapping this row runs nothing defined in this class.
            SettingsRow(icon = Icons.Default.Send, title = "Telegram Import", subtitle = "Import channels & history")
        }
    }
}
