/*
 * Renders the channel name as a single-line outlined text field bound to ManageState.name, passing
 * each keystroke to the view model's onName.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.ChannelNameField(viewModel: ChannelManageViewModel, state: State<ManageState>) {
    // As a LazyItemScope extension it is called inside a lazy list item, and singleLine keeps the
    // keyboard's Enter from adding line breaks.
    OutlinedTextField(
        value = state.value.name,
        onValueChange = { viewModel.onName(it) },
        label = { Text("Channel Name") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}
