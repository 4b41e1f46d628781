/*
 * Places the HowToVote and MoreVert icon buttons into the calling Row, left to right; the RowScope
 * receiver restricts calls to row content.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.TopAppBarActions() {
    IconButton(onClick = {}) { HowToVoteIcon() }
    IconButton(onClick = {}) { MoreVertIcon() }
}
