/*
 * Shows a one-line info notice, with an icon before the text, saying that the unshielded result is
 * the note's display amount minus chain fees. It reads only the note and keeps no state.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralvalor.shielded.model.ShieldedNote
import com.ralvalor.shielded.model.displayAmount
import com.ralvalor.ui.theme.textTertiary

@Composable
internal fun UnshieldFeeNotice(
    note: ShieldedNote,
) {
    Row(
        modifier = Modifier
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so contentDescription is null and screen readers announce only
        // the text after it.
        Icon(
            Icons.Default.Info,
            contentDescription = null,
            tint = textTertiary,
            modifier = Modifier.size(15.dp),
        )
        Spacer(Modifier.width(8.dp))
        // The fee figure is fixed text, not computed from the note or the chain, so only the
        // amount part changes with the note.
        Text(
            "Unshielded amount = ${note.displayAmount} CRYPTOS minus chain fees (≈ 0.005 CRYPTOS).",
            color = textTertiary,
            fontSize = 11.sp,
        )
    }
}
