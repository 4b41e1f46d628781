package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * One channel: its group chat, members and about tabs; the AI assistant, and for its owner the
 * manage screen, from the top bar; a member who is not the owner can leave it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelDetailScreen(
    channelId: String,
    onBack: () -> Unit,
    onAIChat: () -> Unit,
    onSettings: (String) -> Unit,
    onDashboard: () -> Unit,
    vm: ChannelDetailViewModel = koinViewModel(),
) {
    val state = vm.state.collectAsState()
    val storage = koinInject<SecureStorage>()
    // Index into "Chat", "Members" and "About", starting on Chat. Held with remember, so it
    // survives recomposition but not a recreated screen.
    val selectedTab = remember { mutableStateOf(0) }
    // Keyed on channelId, so the load runs once per channel and again only when the id changes.
    LaunchedEffect(channelId) { vm.load(channelId) }
    val ch = state.value.channel
    // Only the channel owner counts as admin here. It stays false while the channel is still
    // loading, because ch is null.
    val isAdmin = ch != null && ch.ownerId == storage.get("user_id")

    Scaffold(
        containerColor = dark900,
        topBar = {
            Column(Modifier.background(dark800)) {
                TopAppBar(
                    title = { ChannelInfoContent(ch?.name?.take(1)?.uppercase() ?: "", ch)() },
                    navigationIcon = { BackButtonContent(onBack)() },
                    actions = {
                        TopAppBarActionsContent(onAIChat, isAdmin, onSettings, channelId)(this)
                        IconButton(onClick = onDashboard) { Icon(Icons.Filled.Dashboard, "Community dashboard") }
                        if (ch != null && !isAdmin) {
                            IconButton(onClick = { vm.leave(channelId, onBack) }) {
                                Icon(Icons.AutoMirrored.Filled.ExitToApp, "Leave channel")
                            }
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
                )
                // selectedTab must stay within 0..2 to match the three titles passed below.
                TabRow(selectedTabIndex = selectedTab.value, containerColor = dark800) {
                    TabsContent(listOf("Chat", "Members", "About"), selectedTab)()
                }
            }
        },
    ) { padding -> ChannelDetailScreenContent(ch, channelId, isAdmin, onSettings, state, selectedTab)(padding) }
}

/** The channel's messages, decrypted with the members' sender keys, and the message input. */
@Composable
fun GroupChatPane(channelId: String, padding: PaddingValues, vm: ChannelChatViewModel = koinViewModel()) {
    val state = vm.state.collectAsState()
    val messages = state.value.messages
    val listState = rememberLazyListState()
    // Runs once per channelId, not on recomposition.
    LaunchedEffect(channelId) { vm.load(channelId) }
    // The newest message is kept in view as messages arrive.
    LaunchedEffect(messages.size) { if (messages.isNotEmpty()) listState.scrollToItem(messages.size - 1) }
    Column(Modifier.fillMaxSize().padding(padding)) {
        LazyColumn(Modifier.weight(1f), state = listState) {
            // Keying by id keeps each row's state when messages are inserted. Two messages with
            // the same id would make the list fail.
            items(messages.size, key = { messages[it].id }) { GroupChatItemContent(messages)(this, it) }
        }
        // The error shows between the list and the input, and messages already loaded stay
        // visible.
        state.value.error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(horizontal = 16.dp))
        }
        GroupChatInputRow(vm, state, channelId)()
    }
}

/** The member count, and for the owner the way to the manage screen. */
@Composable
fun MembersTab(ch: ChannelDto, isAdmin: Boolean, onManage: () -> Unit, padding: PaddingValues) {
    LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp)) {
        item { MembersCountItem(ch)(this) }
        // The manage entry depends only on isAdmin; everyone sees the member count.
        if (isAdmin) item { MembersManageItem(onManage)(this) }
    }
}

/** The channel's facts and, when it has one, its description. */
@Composable
fun AboutTab(ch: ChannelDto, padding: PaddingValues) {
    LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp)) {
        item { ChannelDetailInfoCard(ch)(this) }
        // A null description skips the spacer too, so no gap is left. An empty string still makes
        // an item.
        if (ch.description != null) {
            item {
                Spacer(Modifier.height(16.dp))
                ChannelDetailDescriptionItem(ch)(this)
            }
        }
    }
}
