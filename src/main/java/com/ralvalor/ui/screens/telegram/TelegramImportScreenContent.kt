/*
 * Renders a multi-step Telegram import flow as a single lazy list whose items are chosen by the
 * caller-owned `step` counter. The caller holds all the state (step, phone, otp, selected channel
 * names), and this function only reads it or hands the same holders to child composables. Step 0
 * shows the phone entry, step 1 the code entry, step 2 the channel picker with its buttons, and
 * step 3 an import progress card. Because every item reads `step.intValue`, any change to it by a
 * child re-renders the list.
 */
package com.ralvalor.ui.screens.telegram

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary

/**
 * Each `telegramChannels` pair is a channel name and its message count. Selection is tracked by
 * name only, so channels sharing a name are selected and deselected together.
 */
@Composable
internal fun TelegramImportScreenContent(
    contentPadding: PaddingValues,
    telegramChannels: List<Pair<String, Int>>,
    onNavigateBack: () -> Unit,
    step: MutableIntState,
    phone: MutableState<String>,
    otp: MutableState<String>,
    selectedChannels: MutableState<Set<String>>,
) {
    // The background is applied before the outer padding, so it fills the whole area, including
    // the inset from `contentPadding`. The inner 24dp padding then spaces the items themselves.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(contentPadding),
        contentPadding = PaddingValues(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The intro item is emitted before the `when`, so it is shown for every step value.
        item { IntroStep(step = step) }
        // Any step value outside 0–3 matches no branch and leaves only the intro item.
        when (step.intValue) {
            0 -> item { TelegramPhoneItem(phone = phone, step = step) }
            1 -> item { TelegramCodeItem(otp = otp, step = step) }
            2 -> {
                item { SelectChannelsHeadline() }
                // Rows follow list order. If the list is empty, the headline is followed directly
                // by the import buttons.
                for ((name, msgCount) in telegramChannels) {
                    item {
                        // The toggle assigns a new set instead of mutating the old one, which is
                        // what makes the state change visible to Compose. For example, with {"A"}
                        // selected, tapping "B" gives {"A","B"}, and tapping "A" then gives {"B"}.
                        ChannelRow(
                            name = name,
                            selected = name in selectedChannels.value,
                            messageCount = msgCount,
                            onToggle = {
                                selectedChannels.value =
                                    if (name in selectedChannels.value) {
                                        selectedChannels.value - name
                                    } else {
                                        selectedChannels.value + name
                                    }
                            },
                        )
                    }
                }
                item { ImportButtons(step = step, selectedChannels = selectedChannels) }
            }
            3 -> {
                item {
                    Surface(
                        shape = RoundedCornerShape(16.dp),
                        color = MaterialTheme.colorScheme.surface,
                    ) {
                        Column(
                            modifier = Modifier.padding(20.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(60.dp),
                                color = hermesPurple40,
                            )
                            Text(
                                "Importing...",
                                color = textPrimary,
                                fontWeight = FontWeight.SemiBold,
                            )
                            // The count is read at composition time, so it shows 0 if step 3 is
                            // reached with nothing selected.
                            Text(
                                "Importing messages and history from ${selectedChannels.value.size} channel(s)." +
                                    " This may take a few minutes.",
                                color = textSecondary,
                                fontSize = 14.sp,
                            )
                            // Progress figures are fixed values
                            LinearProgressIndicator(
                                progress = { 0.65f },
                                modifier = Modifier.fillMaxWidth(),
                                color = hermesPurple40,
                            )
                            Text(
                                "65% complete — 1,240 / 1,908 messages",
                                color = textTertiary,
                                fontSize = 12.sp,
                            )
                            // Leaving through this button does not reset `step`, so the caller's
                            // state still holds 3.
                            OutlinedButton(
                                onClick = onNavigateBack,
                                modifier = Modifier.fillMaxWidth(),
                            ) { Text("Run in Background") }
                        }
                    }
                }
            }
        }
    }
}
