package com.ralvalor.ui.screens.chats

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textTertiary
import org.koin.compose.viewmodel.koinViewModel

/** One end-to-end encrypted conversation: its messages, live while open, and the message input. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatDetailScreen(
    chatId: String,
    onBack: () -> Unit,
    vm: ChatDetailViewModel = koinViewModel(),
) {
    val state by vm.state.collectAsState()
    val listState = rememberLazyListState()
    // Loads once per chatId; recomposition does not reload.
    LaunchedEffect(chatId) { vm.load(chatId) }
    // The newest message is kept in view as messages arrive.
    LaunchedEffect(state.messages.size) { if (state.messages.isNotEmpty()) listState.scrollToItem(state.messages.size - 1) }

    Scaffold(
        containerColor = dark900,
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(state.peerName, fontWeight = FontWeight.Bold)
                        Text("End-to-end encrypted", color = textTertiary, style = MaterialTheme.typography.labelSmall)
                    }
                },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                actions = { IconButton(onClick = { vm.refresh(chatId) }) { Icon(Icons.Filled.Refresh, "Refresh") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        },
        bottomBar = {
            Surface(color = dark800) {
                // imePadding on the bottom bar keeps the error line and input above the on-screen
                // keyboard.
                Column(Modifier.imePadding()) {
                    state.error?.let { Text(it, color = hermesRed, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(horizontal = 16.dp)) }
                    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The input grows up to four lines, then scrolls inside the field.
                        OutlinedTextField(state.input, vm::onInput, Modifier.weight(1f), placeholder = { Text("Message") }, maxLines = 4)
                        // Only the send button is disabled while sending; the text field stays
                        // editable.
                        IconButton(onClick = { vm.send(chatId) }, enabled = !state.sending) {
                            Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = hermesPurple80)
                        }
                    }
                }
            }
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Sits above the list and pushes it down while it shows.
            if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // Keyed by id, so a message keeps its row when newer ones arrive or the list is
                // refreshed.
                items(state.messages, key = { it.id }) {
                    // No sender label is passed; in this one-to-one view the peer's name is
                    // already in the top bar.
                    MessageBubble(MessageData(id = it.id, text = it.text, mine = it.mine, senderLabel = ""))
                }
            }
        }
    }
}
