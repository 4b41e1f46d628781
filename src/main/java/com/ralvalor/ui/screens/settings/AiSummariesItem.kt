/*
 * Shows one settings group: a toggle bound to the aiSummaries state passed to the constructor,
 * then two plain rows. The toggle's value comes from readAiSummaries, and each change goes through
 * a remembered SettingsToggleHandler to the companion extension, which forwards it to
 * writeAiSummaries.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Translate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class AiSummariesItem(private val aiSummaries: MutableState<Boolean>) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        SettingsGroup {
            SettingsToggle(
                icon = Icons.Default.AutoAwesome,
                title = "Channel Summaries",
                checked = aiSummaries.readAiSummaries(),
                subtitle = "Public channels only — never reads encrypted chats",
                onCheckedChange = remember { SettingsToggleHandler { aiSummaries.onChannelSummariesChanged(it) } }
            )
            SettingsDivider()
            SettingsRow(icon = Icons.Default.Translate, title = "Auto-Translate")
            SettingsDivider()
            SettingsRow(icon = Icons.Default.Security, title = "AI Privacy Policy")
        }
    }

    companion object {
        /**
         * Declared as an extension on the state itself, so a change is routed straight from the
         * MutableState through writeAiSummaries.
         */
        fun MutableState<Boolean>.onChannelSummariesChanged(v: Boolean) = this.writeAiSummaries(v)
    }
}
