/*
 * Draws a full-width text button whose click writes true to the showRemove state through
 * writeShowRemove. Its label comes from removeLabelContent.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ShowRemoveItem(private val showRemove: MutableState<Boolean>) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        TextButton(
            onClick = remember { { showRemove.onRemoveClick() } },
            modifier = Modifier.fillMaxWidth(),
            content = removeLabelContent
        )
    }

    companion object {
        /**
         * Always passes true, so a click never asks for the flag to be cleared.
         */
        fun MutableState<Boolean>.onRemoveClick() = this.writeShowRemove(true)
    }
}
