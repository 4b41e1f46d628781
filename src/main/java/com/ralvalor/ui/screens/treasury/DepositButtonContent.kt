/*
 * Row content for a button: a 16 dp QR-code icon, a 6 dp gap, then the label Deposit. Because it
 * runs in the caller's RowScope, the button lays these out side by side.
 */
package com.ralvalor.ui.screens.treasury

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val DepositButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.QrCode,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
    )
    Spacer(Modifier.width(6.dp))
    Text(
        text = "Deposit",
    )
}
