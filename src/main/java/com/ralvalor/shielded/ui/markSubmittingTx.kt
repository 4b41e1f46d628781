/*
 * Sets the caller's unshield state holder to SubmittingTx, so composables that read it recompose.
 */
package com.ralvalor.shielded.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.markSubmittingTx(unshieldState: MutableState<UnshieldState>) {
    unshieldState.value = UnshieldState.SubmittingTx
}
