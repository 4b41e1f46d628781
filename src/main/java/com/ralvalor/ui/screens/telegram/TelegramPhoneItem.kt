/*
 * Places the phone card on a surface with 16 dp rounded corners in the theme's surface color so it
 * fits a lazy list; phone and step are handed to the card untouched.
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
fun LazyItemScope.TelegramPhoneItem(
    phone: MutableState<String>,
    step: MutableIntState,
) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        TelegramPhoneCard(phone, step)
    }
}
