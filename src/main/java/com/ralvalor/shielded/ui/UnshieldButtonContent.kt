/*
 * Draws the inside of the unshield button within a row. While busy it shows a small white spinner;
 * otherwise it shows a lock-open icon, an 8 dp gap and a semibold "Unshield" label. The busy flag
 * is fixed when the object is built, so a new instance is needed to switch between the two looks.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class UnshieldButtonContent(
    private val isBusy: Boolean
) {
    @Composable
    fun RowScope.Content() {
        // The two branches are exclusive, so the label and icon are hidden for as long as the
        // spinner shows.
        if (isBusy) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            // The null content description leaves the icon undescribed, because the Text beside it
            // already names the action.
            Icon(Icons.Default.LockOpen, null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text("Unshield", fontWeight = FontWeight.SemiBold)
        }
    }
}
