/*
 * Renders one header row for the proposals list. It shows a title on the left and a compact
 * outlined button on the right. The button's content comes from NewBadgeText, which runs inside
 * the button's RowScope content lambda.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.textPrimary

@Composable
fun LazyItemScope.ActiveProposalsHeader() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the title all the width left over after the button is measured, which
        // keeps the button flush at the row's end.
        Text(
            "Active Proposals",
            style = MaterialTheme.typography.titleMedium,
            color = textPrimary,
            modifier = Modifier.weight(1f),
        )
        OutlinedButton(
            onClick = {},
            shape = RoundedCornerShape(8.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            modifier = Modifier.height(32.dp),
        ) { NewBadgeText() }
    }
}
