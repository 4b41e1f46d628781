/*
 * Renders one channel member row: a circular avatar with the name's initial, the name and an
 * optional @username, a role badge, and, when showMenu is true, an overflow menu. The caller owns
 * the menu's open flag in menuOpen. This code reads that flag to show the DropdownMenu and flips
 * it through the private MutableState extensions at the end. Which menu items appear depends on
 * canManageRoles, the member's role string and canRemove. Each item clears the flag before running
 * the caller's callback.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.data.remote.dto.MemberDto
import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary

/**
 * name is shown as given rather than read from member, so the caller picks the display text. Role
 * changes and removal are only reported through the callbacks and never applied here.
 */
@Composable
fun MemberRowContent(
    member: MemberDto,
    showMenu: Boolean,
    name: String,
    menuOpen: MutableState<Boolean>,
    canManageRoles: Boolean,
    onPromote: () -> Unit,
    onDemote: () -> Unit,
    canRemove: Boolean,
    onRemove: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(40.dp).background(hermesPurple40.copy(alpha = 0.2f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Avatar placeholder: first letter of the display name
            val initial = name.firstOrNull()?.toString()?.uppercase() ?: "?"
            // For "alice" this shows "A"; an empty name falls back to "?".
            Text(initial, color = hermesPurple80, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) makes the column fill the leftover width, which pushes the badge and menu to
        // the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(name, color = textPrimary, fontWeight = FontWeight.Medium)
            // The handle line is omitted when user or username is null.
            member.user?.username?.let {
                Text("@$it", color = textTertiary, fontSize = 12.sp)
            }
        }

        RoleBadge(member.role)

        if (showMenu) {
            // The Box anchors the DropdownMenu to the icon button's position.
            Box(modifier = Modifier) {
                IconButton(onClick = { menuOpen.openMenu() }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "More options")
                }
                DropdownMenu(
                    expanded = menuOpen.value,
                    onDismissRequest = menuOpen::closeMenu,
                    containerColor = dark700,
                ) {
                    // Roles are matched as exact strings. A role other than "MEMBER" or "ADMIN"
                    // gets neither promote nor demote, so with canRemove false the menu opens with
                    // no items.
                    if (canManageRoles && member.role == "MEMBER") {
                        DropdownMenuItem(
                            text = { Text("Promote to Admin") },
                            onClick = { menuOpen.closeMenuAndPromote(onPromote) }
                        )
                    }
                    if (canManageRoles && member.role == "ADMIN") {
                        DropdownMenuItem(
                            text = { Text("Demote") },
                            onClick = { menuOpen.closeMenuAndDemote(onDemote) }
                        )
                    }
                    // Removal is offered for any role; only canRemove decides it.
                    if (canRemove) {
                        DropdownMenuItem(
                            text = { Text("Remove", color = MaterialTheme.colorScheme.error) },
                            onClick = { menuOpen.closeMenuAndRemove(onRemove) }
                        )
                    }
                }
            }
        }
    }
}

private fun MutableState<Boolean>.openMenu() {
    this.value = true
}

private fun MutableState<Boolean>.closeMenu() {
    this.value = false
}

/**
 * The flag is cleared before the callback runs, so the menu is already marked closed when the
 * caller handles removal.
 */
private fun MutableState<Boolean>.closeMenuAndRemove(onRemove: () -> Unit) {
    closeMenu()
    onRemove()
}

/**
 * Same close-then-callback order as removal.
 */
private fun MutableState<Boolean>.closeMenuAndDemote(onDemote: () -> Unit) {
    closeMenu()
    onDemote()
}

/**
 * Same close-then-callback order as removal.
 */
private fun MutableState<Boolean>.closeMenuAndPromote(onPromote: () -> Unit) {
    closeMenu()
    onPromote()
}
