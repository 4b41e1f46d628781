/*
 * Renders one treasury asset as a single row: a tinted circular badge holding a short form of the
 * symbol, then the full symbol above the amount, then the USD value at the right edge. The amount
 * and value are shown exactly as supplied, with no formatting here.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary

@Composable
internal fun TreasuryAssetContent(asset: TreasuryAsset) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circle fill is the asset colour at 18% alpha, so the full-strength label drawn in
        // the same colour stays readable on it.
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(asset.color.copy(alpha = 0.18f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = asset.symbol.take(3),
                style = MaterialTheme.typography.labelMedium,
                color = asset.color,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column all width left after the badge, spacer and value text,
        // which pushes the value to the row's end.
        Column(Modifier.weight(1f)) {
            Text(asset.symbol, color = textPrimary, style = MaterialTheme.typography.titleSmall)
            Text(
                asset.amount,
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(
            text = asset.usdValue,
            color = textPrimary,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
