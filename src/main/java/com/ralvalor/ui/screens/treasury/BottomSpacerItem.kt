/*
 * A lazy-list item that draws nothing and only adds 24 dp of empty vertical space.
 */
package com.ralvalor.ui.screens.treasury

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val BottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    // Bottom padding
    Spacer(Modifier.height(24.dp))
}
