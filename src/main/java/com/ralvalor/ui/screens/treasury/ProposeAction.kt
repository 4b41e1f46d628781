/*
 * Toolbar-row action that places ProposeIcon inside an IconButton, which supplies the touch
 * target.
 */
package com.ralvalor.ui.screens.treasury

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal val ProposeAction: @Composable RowScope.() -> Unit = {
    IconButton(onClick = {}, content = ProposeIcon)
}
