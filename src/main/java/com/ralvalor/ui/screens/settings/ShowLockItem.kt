/*
 * Draws a full-width outlined button in HermesPurple80 whose click writes true to the showLock
 * state through writeShowLock. Its label comes from lockLabelContent.
 */
package com.ralvalor.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ralvalor.ui.theme.HermesPurple80

class ShowLockItem(private val showLock: MutableState<Boolean>) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        OutlinedButton(
            onClick = remember { { showLock.onLockClick() } },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = HermesPurple80),
            content = lockLabelContent
        )
    }

    companion object {
        fun MutableState<Boolean>.onLockClick() = this.writeShowLock(true)
    }
}
