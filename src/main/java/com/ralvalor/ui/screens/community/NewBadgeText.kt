/*
 * Supplies the button content for ActiveProposalsHeader: a plus icon, a 4 dp gap and the label
 * "New", both tinted hermesPurple80. The caller's Row lays them out horizontally.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesPurple80

@Composable
fun RowScope.NewBadgeText() {
    // With contentDescription set to null, accessibility services skip the icon and read only the
    // "New" label beside it.
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = hermesPurple80,
    )
    Spacer(Modifier.width(4.dp))
    Text("New", style = MaterialTheme.typography.labelMedium, color = hermesPurple80)
}
