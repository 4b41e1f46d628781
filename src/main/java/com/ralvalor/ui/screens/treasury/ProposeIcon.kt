/*
 * A plus icon tinted hermesPurple80. Its Propose content description is what screen readers
 * announce, since the icon has no visible label.
 */
package com.ralvalor.ui.screens.treasury

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.hermesPurple80

internal val ProposeIcon = @Composable {
    Icon(Icons.Default.Add, contentDescription = "Propose", tint = hermesPurple80)
}
