/*
 * Supplies fixed row content: a 16 dp QR icon, a 4 dp gap and a 12 sp "QR / Share" label, placed
 * left to right by whatever RowScope the caller invokes it on.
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

internal object ShieldedWalletScreenLambda12 {
    /**
     * The lambda is built once when the object initializes and is exposed as a static field. The
     * icon has a null description, so the text is the only label accessibility services get.
     */
    @JvmField
    val lambda12: @Composable (RowScope.() -> Unit) = 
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
