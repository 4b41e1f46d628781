/*
 * Places one full-width StatCard in a lazy list item, passing it a title, a value, the Group icon
 * and hermesPurple80.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralvalor.ui.theme.hermesPurple80

/** Externalized Composable lambda. */
internal object TotalMembersStatItem {

@Composable
operator fun LazyItemScope.invoke() {
                // The count is a preformatted literal, not derived from any data.
                StatCard("Total Members", "12,450", Icons.Filled.Group, hermesPurple80, Modifier.fillMaxWidth())
}}
