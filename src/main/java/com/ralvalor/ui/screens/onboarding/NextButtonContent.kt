/*
 * Draws a white "Next" title followed by a white forward arrow, laid out side by side in the
 * caller's row. Because it extends RowScope, it can only be called where a RowScope receiver
 * exists, such as inside a Row or a Button's content lambda.
 */
package com.ralvalor.ui.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.NextButtonContent() {
    Text(
        text = "Next",
        style = MaterialTheme.typography.titleMedium,
        color = Color.White
    )
    // Puts an 8 dp gap between the label and the arrow.
    Spacer(modifier = Modifier.width(8.dp))
    Icon(
        imageVector = Icons.Filled.ArrowForward,
        contentDescription = null,
        tint = Color.White
    )
}
