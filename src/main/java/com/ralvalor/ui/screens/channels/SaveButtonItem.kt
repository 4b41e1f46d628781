/*
 * Renders a full-width save button that calls the view model's save for the given channel. It
 * reads isSaving from the shared ManageState to choose between a label and a spinner.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesPurple40

@Composable
internal fun LazyItemScope.SaveButtonItem(
    viewModel: ChannelManageViewModel,
    channelId: String,
    state: State<ManageState>,
) {
    // Disabling the button while isSaving is true stops a second tap from calling save again until
    // the state shows the save has finished.
    Button(
        onClick = { viewModel.save(channelId) },
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = !state.value.isSaving,
        colors = ButtonDefaults.buttonColors(containerColor = hermesPurple40),
    ) {
        // The 18dp spinner takes the place of the label inside the fixed 48dp-high button, so the
        // button keeps its size while saving.
        if (state.value.isSaving) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            Text("Save changes", fontWeight = FontWeight.SemiBold)
        }
    }
}
