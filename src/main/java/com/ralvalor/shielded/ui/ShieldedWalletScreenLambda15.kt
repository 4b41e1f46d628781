/*
 * Supplies fixed row content: a 16 dp copy icon, a 4 dp gap and a 12 sp "Copy" label, with the
 * same layout as ShieldedWalletScreenLambda13, for the caller's RowScope.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ShieldedWalletScreenLambda15 {
    /**
     * The object creates one shared lambda and exposes it as a static field. The icon passes a
     * null description, so the "Copy" text carries the accessible meaning.
     */
    @JvmField
    val lambda15: @Composable (RowScope.() -> Unit) = 
        { 
            Icon(
                Icons.Default.ContentCopy, 
                null, 
                Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text(
                "Copy", 
                fontSize = 12.sp
            )
        }
}
