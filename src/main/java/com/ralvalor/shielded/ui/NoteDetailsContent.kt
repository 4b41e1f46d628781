/*
 * Shows a read-only summary of one shielded note in a vertical column: a small label, the display
 * amount with a tinted "shielded" badge beside it, the block height and leaf index, and the
 * commitment hex. It reads only properties of the note passed in and keeps no state of its own, so
 * its content changes only when the caller passes a different note.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralvalor.shielded.model.ShieldedNote
import com.ralvalor.shielded.model.displayAmount
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.kin
import com.ralvalor.ui.theme.textTertiary

@Composable
internal fun NoteDetailsContent(
    note: ShieldedNote,
) {
    Column(
        modifier = Modifier
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Note to spend", color = textTertiary, fontSize = 11.sp)
        Spacer(Modifier.height(6.dp))
        // Centring vertically keeps the 10 sp badge level with the 20 sp bold amount instead of
        // aligned to its top edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The number comes from the displayAmount extension, so any formatting happens there;
            // the unit label after it is fixed text.
            Text(
                "${note.displayAmount} CRYPTOS",
                color = kin,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
            )
            Spacer(Modifier.width(10.dp))
            // The badge background is the same green at 15% alpha, so the label drawn in full
            // green stays readable on it.
            Surface(
                shape = RoundedCornerShape(4.dp),
                color = hermesGreen.copy(alpha = 0.15f),
                content = {
                    Text(
                        "shielded",
                        color = hermesGreen,
                        fontSize = 10.sp,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            )
        }
        Spacer(Modifier.height(4.dp))
        Text(
            "Block ${note.blockHeight}  ·  leaf #${note.leafIndex}",
            color = textTertiary,
            fontSize = 11.sp,
        )
        Spacer(Modifier.height(4.dp))
        // Limits the commitment to two lines, so a long hex string is cut off rather than making
        // the card taller.
        Text(
            note.commitmentHex,
            color = textTertiary,
            fontSize = 10.sp,
            fontFamily = FontFamily.Monospace,
            maxLines = 2,
        )
    }
}
