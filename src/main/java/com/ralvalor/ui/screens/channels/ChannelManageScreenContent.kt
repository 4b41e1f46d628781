/*
 * Renders the channel management screen as one lazy column: the auto-post section, an invite link
 * section, the member list, an error line and an owner-only delete section. All data is read from
 * ManageState, and member and auto-post actions go straight to ChannelManageViewModel. Deletion
 * itself never happens here: the button only reports true through onConfirmDeleteChange, so the
 * caller owns the confirmation step.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralvalor.PlatformActions

/**
 * canManageRoles comes from the caller, but each member's canModerate is worked out below from
 * state, so the two permissions can differ for the same row.
 */
@Composable
internal fun ChannelManageScreenContent(
    pad: PaddingValues,
    state: ManageState,
    vm: ChannelManageViewModel,
    channelId: String,
    actions: PlatformActions,
    canManageRoles: Boolean,
    onConfirmDeleteChange: (Boolean) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(pad),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // ── Telegram auto-post ──
        item {
            Text(
                text = "Telegram auto-post",
                color = Accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        item { AutoPostTargetCard(vm = vm, state = state) }
        item { AutoPostFormatCard(vm = vm, state = state) }
        item { AutoPostStatusCard(vm = vm, state = state) }
        item {
            // A null channel counts as disabled, because `== true` turns null into false.
            // canConfigure is also false then, since a null role is not in the OWNER/ADMIN set;
            // otherwise it uses the channel's own myRole.
            AutoPostCard(
            channelId = channelId,
            autoPostEnabled = state.channel?.autoPostEnabled == true,
            autoPostLastError = state.channel?.autoPostLastError,
            canConfigure = state.channel?.myRole in setOf("OWNER", "ADMIN"),
            enabling = state.autoPostEnabling,
            disabling = state.autoPostDisabling,
            error = state.autoPostError,
            onEnable = { vm.enableAutoPost(channelId, it) },
            onDisable = { vm.disableAutoPost(channelId) },
            onClearError = { vm.clearAutoPostError() },
            )
        }

        // ── Invite link ── (only when the channel has one)
        state.channel?.inviteLink?.let { inviteLink ->
            item {
                // The header and the card are emitted only when the channel exists and has a
                // non-null inviteLink, so the section disappears rather than showing an empty
                // card.
                Text(
                    text = "Invite link",
                    color = Accent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            item {
                InviteLinkCard(inviteLink = inviteLink, actions = actions)
            }
        }

        // ── Members ──
        item {
            Text(
                "Members (${state.members.size})",
                color = Accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // Rows are keyed by userId, and LazyColumn needs those keys to be unique within the list.
        // canModerate is true for the owner on every row, but an admin only on rows whose role is
        // "MEMBER": an admin viewing another "ADMIN" gets false. Each row's remembered callbacks
        // are rebuilt only when vm, channelId or that member object changes.
        items(state.members, key = { it.userId }) { m ->
            MemberRow(
                member = m,
                isOwner = m.userId == state.channel?.ownerId,
                canManageRoles = canManageRoles,
                canModerate = state.isOwner || (state.myRole == "ADMIN" && m.role == "MEMBER"),
                isSelf = m.userId == state.myUserId,
                onBan = remember(vm, channelId, m) { { vm.moderationAction(channelId, m.userId, "ban") } },
                onMute = remember(vm, channelId, m) { { vm.moderationAction(channelId, m.userId, "mute") } },
                onKick = remember(vm, channelId, m) { { vm.moderationAction(channelId, m.userId, "kick") } },
            )
        }

        // The error shows only when state.error is non-null, and it sits after the member list.
        state.error?.let {
            item { Text("Error: $it", color = Color(0xFFFF8C8C)) }
        }

        // ── Owner-only: permanent channel delete ──
        if (state.isOwner) {
            // This section appears only when state.isOwner is true. Its button just sets the
            // confirm flag through onConfirmDeleteChange(true).
            item {
                Text(
                    text = "Danger zone",
                    color = Color(0xFFFF9C6B),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            item {
                androidx.compose.material3.OutlinedButton(
                    onClick = { onConfirmDeleteChange(true) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                        contentColor = Color(0xFFFF6B6B),
                    ),
                ) { Text("Delete channel permanently") }
            }
        }
    }
}
