package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.PlatformActions
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textSecondary
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The channel's settings (name, description, privacy), its members with their roles, and for the
 * owner the delete button; a deleted channel calls [onDelete].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelManageScreen(
    channelId: String,
    onBack: () -> Unit,
    onDelete: () -> Unit,
    vm: ChannelManageViewModel = koinViewModel(),
) {
    val state = vm.state.collectAsState()
    val actions = koinInject<PlatformActions>()
    val confirmDelete = remember { mutableStateOf(false) }
    LaunchedEffect(channelId) { vm.load(channelId) }
    // Keyed on deleted, so onDelete fires when it turns true and not on later recompositions.
    LaunchedEffect(state.value.deleted) { if (state.value.deleted) onDelete() }
    // s is this composition's snapshot for the list structure; the field items take state and read
    // it themselves.
    val s = state.value

    Scaffold(
        containerColor = dark900,
        topBar = {
            TopAppBar(
                title = { Text("Manage channel", fontWeight = FontWeight.Bold) },
                navigationIcon = { ChannelManageBackButton(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        },
    ) { pad ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { ChannelNameField(vm, state) }
            item { ChannelDescriptionField(vm, state) }
            item { ChannelPrivacyCard(vm, state) }
            item { SaveButtonItem(vm, channelId, state) }
            s.channel?.inviteLink?.let { item { LinkCard(it, actions) } }
            s.error?.let { item { ErrorTextItem(it) } }
            item { MembersHeaderItem(state) }
            // userId is the key, so each member's open-menu flag stays with that member when the
            // list changes.
            items(s.members, key = { it.userId }) { m ->
                // The owner changes roles; an admin removes plain members; nobody acts on the owner or on oneself.
                val canRemove = s.isOwner || (s.myRole == "ADMIN" && m.role == "MEMBER")
                // An admin looking at a plain member gets the menu with remove only. An admin
                // looking at another admin gets no menu. The owner gets one for every member
                // except themselves and the owner row.
                MemberRowContent(
                    member = m,
                    showMenu = (s.isOwner || canRemove) && m.userId != s.myUserId && m.userId != s.channel?.ownerId,
                    name = m.user?.displayName?.ifEmpty { null } ?: m.user?.username ?: m.userId,
                    menuOpen = remember(m.userId) { mutableStateOf(false) },
                    canManageRoles = s.isOwner,
                    onPromote = SetAdminRoleAction(vm, channelId, m),
                    onDemote = SetMemberRoleAction(vm, channelId, m),
                    canRemove = canRemove,
                    onRemove = RemoveMemberAction(vm, channelId, m),
                )
            }
            // Only the owner sees delete; it opens the dialog below rather than deleting straight
            // away.
            if (s.isOwner) item { DeleteChannelButton(confirmDelete) }
        }
    }

    // Outside the Scaffold, so the dialog overlays the whole screen.
    if (confirmDelete.value) {
        // Confirming closes the dialog before deleteChannel runs. Leaving the screen happens
        // later, through the deleted flag above.
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            title = { Text("Delete channel?") },
            text = { Text("The channel and its messages are deleted for every member.") },
            confirmButton = {
                TextButton(onClick = { confirmDelete.value = false; vm.deleteChannel(channelId) }) { Text("Delete", color = hermesRed) }
            },
            dismissButton = { DeleteDismissButton { confirmDelete.value = false } },
            containerColor = dark800,
        )
    }
}

/** A section title in the manage list. */
@Composable
internal fun SectionHeader(title: String) {
    Text(title, color = textSecondary, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 8.dp))
}

/** A member's role as a small label: admins stand out. */
@Composable
internal fun RoleBadge(role: String) {
    // Every role other than "ADMIN" gets the purple tint.
    val color = if (role == "ADMIN") hermesAmber else hermesPurple80
    Surface(shape = RoundedCornerShape(4.dp), color = color.copy(alpha = 0.15f)) {
        // "ADMIN" is shown as "Admin"; an empty role gives an empty label.
        Text(role.lowercase().replaceFirstChar { it.uppercase() }, color = color, style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
    }
}
