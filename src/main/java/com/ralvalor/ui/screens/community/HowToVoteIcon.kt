/*
 * Renders the filled HowToVote icon tinted hermesPurple80, with a null content description so it
 * carries no accessibility label of its own.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HowToVote
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.hermesPurple80

@Composable
internal fun HowToVoteIcon() {
    Icon(
        Icons.Filled.HowToVote,
        null,
        tint = hermesPurple80
    )
}
