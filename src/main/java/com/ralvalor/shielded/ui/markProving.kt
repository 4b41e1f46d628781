/*
 * Sets the caller's unshield state holder to Proving, so composables that read it recompose.
 */
package com.ralvalor.shielded.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.markProving(unshieldState: MutableState<UnshieldState>) {
    unshieldState.value = UnshieldState.Proving
}
