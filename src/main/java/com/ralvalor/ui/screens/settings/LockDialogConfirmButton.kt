/*
 * Renders an OK text button whose click only hides the lock dialog by writing false to showLock;
 * it does nothing else.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LockDialogConfirmButton(showLock: MutableState<Boolean>) {
    TextButton(onClick = remember { { showLock.value = false } }, content = { Text("OK") })
}
