/*
 * Snapshot of the unlock screen's password, busy, success and error state.
 */
package com.ralvalor.ui.screens.unlock

data class UnlockState(
    val password: String = "",
    val isBusy: Boolean = false,
    val unlocked: Boolean = false,
    val error: String? = null,
)
