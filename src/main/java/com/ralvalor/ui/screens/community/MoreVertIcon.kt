/*
 * Renders the filled MoreVert overflow icon tinted textSecondary, with a null content description
 * so it has no accessibility label.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.textSecondary

@Composable
internal fun MoreVertIcon() {
    Icon(
        Icons.Filled.MoreVert,
        null,
        tint = textSecondary
    )
}
