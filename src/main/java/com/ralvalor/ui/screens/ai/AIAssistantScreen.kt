package com.ralvalor.ui.screens.ai

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.components.MessageBubble
import com.ralvalor.ui.components.MessageData
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesPurple80
import org.koin.compose.viewmodel.koinViewModel

/** Questions about one channel, answered by the backend's assistant; an answer lists its sources. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AIAssistantScreen(
    channelId: String,
    onBack: () -> Unit,
    vm: AIAssistantViewModel = koinViewModel(),
) {
    val state by vm.uiState.collectAsState()
    // Keyed on channelId, so the view model is told again only when the id changes. An empty id,
    // as the destination supplies for a missing argument, becomes null.
    LaunchedEffect(channelId) { vm.setChannel(channelId.ifEmpty { null }, null) }

    Scaffold(
        containerColor = dark900,
        topBar = {
            TopAppBar(
                title = { Text(state.channelName ?: "AI Assistant", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                actions = { IconButton(onClick = vm::clearConversation) { Icon(Icons.Filled.DeleteSweep, "Clear conversation") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        },
        bottomBar = {
            Surface(color = dark800) {
                // imePadding lifts the input row above the keyboard. It comes before the 8dp
                // padding, so the inner spacing is kept.
                Row(Modifier.fillMaxWidth().imePadding().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(state.inputText, vm::onInputChange, Modifier.weight(1f),
                        placeholder = { Text("Ask about this channel") }, maxLines = 4)
                    // Disabled while isLoading is true, so a tap cannot send another query before
                    // the current answer arrives.
                    IconButton(onClick = { vm.sendQuery() }, enabled = !state.isLoading) {
                        Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = hermesPurple80)
                    }
                }
            }
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // Keyed by message id, so ids must be unique within the list. Duplicate keys make
            // LazyColumn throw.
            items(state.messages, key = { it.id }) { m ->
                val text = when {
                    // A loading message shows fixed text whatever its content. Sources are
                    // appended as ids, so sources [3, 7] give "Sources: #3, #7".
                    m.isLoading -> "Thinking\u2026"
                    m.sources.isEmpty() -> m.content
                    else -> m.content + "\n\nSources: " + m.sources.joinToString { "#$it" }
                }
                // Assistant messages get a sender label. The user's own messages get an empty one.
                MessageBubble(MessageData(id = m.id, text = text, mine = m.isUser, senderLabel = if (m.isUser) "" else "Assistant"))
            }
        }
    }
}
