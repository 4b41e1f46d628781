/*
 * Renders the members section header with the current member count, read from state, so a list of
 * three members shows "Members · 3".
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.MembersHeaderItem(state: State<ManageState>) {
    SectionHeader("Members · ${state.value.members.size}")
}
