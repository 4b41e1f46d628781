/*
 * Draws the inside of the Shield button within a row, switching between a progress spinner and the
 * lock icon with its label according to isBusy.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.ShieldButtonContent(isBusy: Boolean) {
    // While busy, only a 20 dp white spinner shows, so the Shield label is hidden.
    if (isBusy) {
        CircularProgressIndicator(
            Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        // A null contentDescription leaves the icon decorative; the Shield text carries the
        // meaning.
        Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Shield", fontWeight = FontWeight.SemiBold)
    }
}
