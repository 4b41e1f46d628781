/*
 * Supplies fixed row content with the same layout and label as ShieldedWalletScreenLambda12: a 16
 * dp QR icon, a 4 dp gap and a 12 sp "QR / Share" label, for the caller's RowScope.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ShieldedWalletScreenLambda14 {
    /**
     * The object creates this lambda once and exposes it as a static field. The icon is decorative
     * because its description is null, so screen readers announce only the text.
     */
    @JvmField
    val lambda14: @Composable (RowScope.() -> Unit) = 
        { 
            Icon(
                Icons.Default.QrCode2, 
                null, 
                Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text(
                "QR / Share", 
                fontSize = 12.sp
            )
        }
}
