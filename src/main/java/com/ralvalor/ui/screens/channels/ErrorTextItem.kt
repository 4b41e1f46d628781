/*
 * Renders one line of error text in the theme's error color at 13sp, and can only be called inside
 * a lazy list item scope.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.ErrorTextItem(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.error,
        fontSize = 13.sp,
    )
}
