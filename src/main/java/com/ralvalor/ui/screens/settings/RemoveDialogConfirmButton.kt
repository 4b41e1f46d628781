/*
 * Renders an OK text button whose click only hides the remove dialog by writing false to
 * showRemove, without removing anything.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun RemoveDialogConfirmButton(showRemove: MutableState<Boolean>) {
    TextButton(onClick = remember { { showRemove.value = false } }, content = { Text("OK") })
}
