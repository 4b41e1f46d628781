/*
 * Shows a Dark Mode toggle bound to the darkMode state passed to the constructor, plus a Language
 * row with a fixed trailing label. The value is read through readDarkMode, and changes flow
 * through a remembered handler to writeDarkMode.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Language
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DarkModeItem(private val darkMode: MutableState<Boolean>) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        SettingsGroup {
            SettingsToggle(
                icon = Icons.Default.DarkMode,
                title = "Dark Mode",
                checked = darkMode.readDarkMode(),
                onCheckedChange = remember { SettingsToggleHandler { darkMode.onDarkModeChanged(it) } }
            )
            SettingsDivider()
            SettingsRow(icon = Icons.Default.Language, title = "Language", trailing = "English")
        }
    }

    companion object {
        fun MutableState<Boolean>.onDarkModeChanged(v: Boolean) = this.writeDarkMode(v)
    }
}
