package com.ralvalor.ui.screens.channels

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

// Dismiss button of the delete confirmation dialog; closes it without deleting.
@Composable
internal fun DeleteDismissButton(
    onDismiss: () -> Unit,
) {
    // Dismissing only calls onDismiss and never triggers the deletion.
    TextButton(onClick = onDismiss) {
        Text("Cancel")
    }
}
