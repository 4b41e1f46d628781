/*
 * Renders the channel description as a 100 dp tall outlined text field that reads
 * ManageState.description and passes each edit to the view model's onDescription.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ChannelDescriptionField(viewModel: ChannelManageViewModel, state: State<ManageState>) {
    // This field is not single-line, so text wraps inside the fixed height, and it shows new text
    // only after the view model updates the state.
    OutlinedTextField(
        value = state.value.description,
        onValueChange = { viewModel.onDescription(it) },
        label = { Text("Description") },
        modifier = Modifier.fillMaxWidth().height(100.dp),
    )
}
