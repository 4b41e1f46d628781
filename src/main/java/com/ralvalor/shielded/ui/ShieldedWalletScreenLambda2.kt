/*
 * Supplies fixed row content: an 18 dp lock icon, a 6 dp gap and a semibold "Shield" label. The
 * label keeps the ambient font size because no fontSize is given, and it is laid out by the
 * caller's RowScope.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ShieldedWalletScreenLambda2 {
    /**
     * The object builds this lambda once and exposes it as a static field. The icon's null
     * contentDescription leaves "Shield" as the only text accessibility services read.
     */
    @JvmField
    val lambda2: @Composable (RowScope.() -> Unit) = 
        { 
            Icon(
                Icons.Default.Lock, 
                null, 
                Modifier.size(18.dp)
            )
            Spacer(Modifier.width(6.dp))
            Text(
                "Shield", 
                fontWeight = FontWeight.SemiBold
            )
        }
}
