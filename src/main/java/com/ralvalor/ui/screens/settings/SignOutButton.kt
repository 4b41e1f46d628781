package com.ralvalor.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Confirm button of the lock dialog: closes the dialog, then signs out. */
@Composable
internal fun SignOutButton(onSignOut: () -> Unit, showLock: MutableState<Boolean>) {
    // The closure is rebuilt when onSignOut changes, but not when showLock does. The dialog is
    // closed before the sign-out runs.
    val onConfirm = remember(onSignOut) { ({ showLock.value = false; onSignOut() }) }
    TextButton(onClick = onConfirm, content = { Text("Sign Out") })
}
