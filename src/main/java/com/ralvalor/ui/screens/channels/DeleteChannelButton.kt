/*
 * Renders a full-width, red-outlined delete button that only sets a shared confirmDelete flag to
 * true. The caller owns that MutableState and decides what to show when it flips.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesRed

/**
 * The flag comes in as a MutableState so the button can write it directly, and repeated taps just
 * set true again with no extra effect.
 */
@Composable
internal fun LazyItemScope.DeleteChannelButton(confirmDelete: MutableState<Boolean>) {
    // Only opens the confirmation; the deletion itself happens after confirming.
    OutlinedButton(
        onClick = { confirmDelete.value = true },
        modifier = Modifier.fillMaxWidth().height(48.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = hermesRed),
    ) {
        Text("Delete Channel")
    }
}
