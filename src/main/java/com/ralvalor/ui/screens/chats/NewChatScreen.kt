package com.ralvalor.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import org.koin.compose.viewmodel.koinViewModel

/** Finds a user by name and opens the direct-message channel with them. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewChatScreen(
    onBack: () -> Unit,
    onChatClick: (String) -> Unit,
    vm: NewChatViewModel = koinViewModel(),
) {
    val state by vm.state.collectAsState()
    // Once the DM channel is known, the chat opens.
    LaunchedEffect(state.startedChannelId) { state.startedChannelId?.let(onChatClick) }

    Scaffold(
        containerColor = dark900,
        topBar = {
            TopAppBar(
                title = { Text("New Chat", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            OutlinedTextField(
                value = state.query,
                onValueChange = vm::onQuery,
                label = { Text("Search users") },
                supportingText = { Text("At least 2 characters") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
            if (state.isSearching) LinearProgressIndicator(Modifier.fillMaxWidth())
            state.error?.let { Text(it, color = hermesRed, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(16.dp)) }
            LazyColumn {
                items(state.results, key = { it.id }) { user ->
                    Surface(onClick = { vm.startChat(user.id) }, color = Color.Transparent) {
                        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            val name = user.displayName.ifEmpty { user.username }
                            Box(Modifier.size(44.dp).background(hermesPurple40.copy(alpha = 0.22f), CircleShape), contentAlignment = Alignment.Center) {
                                Text(name.take(1).uppercase(), color = hermesPurple80, fontWeight = FontWeight.Bold)
                            }
                            Spacer(Modifier.width(12.dp))
                            Column {
                                Text(name, color = textPrimary, style = MaterialTheme.typography.titleSmall)
                                Text("@${user.username}", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            }
        }
    }
}
