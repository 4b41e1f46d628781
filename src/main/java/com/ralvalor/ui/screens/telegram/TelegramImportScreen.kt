/*
 * Holds the state of a step-by-step Telegram channel import and draws it. TelegramImportScreen
 * owns four holders: the step index, a phone string, a one-time code string and the set of
 * selected channel names. It passes the holders themselves, not their values, to
 * TelegramImportScreenContent, so the steps can both read and write them. IntroStep, ChannelRow
 * and ImportButtons are pieces that read or change these shared holders. ImportButtons, for
 * example, sets the step to 3.
 */
package com.ralvalor.ui.screens.telegram

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary

/** The Telegram import wizard: it holds the steps' state and draws them with [TelegramImportScreenContent]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TelegramImportScreen(onNavigateBack: () -> Unit, telegramChannels: List<Pair<String, Int>>) {
    // Steps count from 0 and IntroStep shows them as "Step n of 4", so 0 to 3 are the expected
    // values. These are plain remember calls, so the values last only while the screen stays in
    // composition.
    val step = remember { mutableIntStateOf(0) }
    val phone = remember { mutableStateOf("") }
    val otp = remember { mutableStateOf("") }
    // A Set cannot hold a name twice. Changes must assign a new set to value, because the state
    // only notices a new object, not changes inside one.
    val selectedChannels = remember { mutableStateOf(emptySet<String>()) }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Telegram Import") },
            navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
        )
    }) { padding ->
        TelegramImportScreenContent(padding, telegramChannels, onNavigateBack, step, phone, otp, selectedChannels)
    }
}

@Composable
internal fun IntroStep(step: MutableIntState) {
    Column {
        Text("Import from Telegram", color = textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // For example, step 0 reads "Step 1 of 4" and step 3 reads "Step 4 of 4".
        Text("Step ${step.intValue + 1} of 4", color = textTertiary, fontSize = 13.sp)
    }
}

@Composable
internal fun SelectChannelsHeadline() {
    Text("Select channels to import", color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
}

@Composable
internal fun ChannelRow(name: String, selected: Boolean, messageCount: Int, onToggle: () -> Unit) {
    // The row and its checkbox both call onToggle, so a tap anywhere on the row flips the channel.
    // The caller decides what flipping means for selectedChannels.
    Row(Modifier.fillMaxWidth().clickable(onClick = onToggle), verticalAlignment = Alignment.CenterVertically) {
        // The Boolean passed by the checkbox is ignored, and onToggle alone computes the new
        // selection.
        Checkbox(checked = selected, onCheckedChange = { onToggle() })
        Column(Modifier.weight(1f)) {
            Text(name, color = textPrimary)
            Text("$messageCount messages", color = textSecondary, fontSize = 12.sp)
        }
    }
}

/** Starts the import (step 3) once at least one channel is selected. */
@Composable
internal fun ImportButtons(step: MutableIntState, selectedChannels: MutableState<Set<String>>) {
    // The label counts the current selection, so two selected names give "Import 2 channel(s)".
    Button(
        onClick = { step.intValue = 3 },
        enabled = selectedChannels.value.isNotEmpty(),
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = hermesPurple40),
    ) { Text("Import ${selectedChannels.value.size} channel(s)") }
}
