/*
 * Wraps the code card in a rounded, surface-colored container for use as a lazy list item; the
 * LazyItemScope receiver only limits where it can be called, and otp and step pass straight
 * through.
 */
package com.ralvalor.ui.screens.telegram

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.TelegramCodeItem(
    otp: MutableState<String>,
    step: MutableIntState,
) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        TelegramCodeCard(otp, step)
    }
}
