package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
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
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import org.koin.compose.viewmodel.koinViewModel

/** The form for a new community: name, description and privacy; the created channel opens. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateCommunityScreen(
    onBack: () -> Unit,
    onChannelClick: (String) -> Unit,
    vm: CreateCommunityViewModel = koinViewModel(),
) {
    // The delegate re-reads the state on each composition, so every field below reflects the
    // latest state.
    val state by vm.state.collectAsState()
    // Opens the channel once per new non-null createdId. A null id does nothing, and recomposing
    // with the same id does not reopen it.
    LaunchedEffect(state.createdId) { state.createdId?.let(onChannelClick) }

    Scaffold(
        containerColor = dark900,
        topBar = {
            TopAppBar(
                title = { Text("Create Community", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The name is kept to one line. The description below gets a fixed 100 dp height and
            // may wrap.
            OutlinedTextField(state.name, vm::onName, Modifier.fillMaxWidth(), label = { Text("Community name") }, singleLine = true)
            OutlinedTextField(state.description, vm::onDescription, Modifier.fillMaxWidth().height(100.dp), label = { Text("Description") })
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("Private", color = textPrimary)
                    // Describes the private switch; the switch itself only reports its value to
                    // onPrivate.
                    Text("Only invited members can find and join it.", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                }
                Switch(checked = state.isPrivate, onCheckedChange = vm::onPrivate)
            }
            // An error stays visible above the button until the state clears it.
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Disabled while isSubmitting, so repeated taps cannot start a second create from this
            // button.
            Button(
                onClick = vm::create,
                enabled = !state.isSubmitting,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = hermesPurple40),
            ) {
                // The 18 dp spinner replaces the label, so the button keeps its 48 dp height while
                // submitting.
                if (state.isSubmitting) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                else Text("Create", fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
