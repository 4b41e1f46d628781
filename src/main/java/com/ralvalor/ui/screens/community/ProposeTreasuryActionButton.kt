/*
 * Draws a full-width, 52dp-tall button with 14dp rounded corners and a hermesPurple40 fill, for
 * use as a lazy list item. Its content row shows a white ballot icon, an 8dp spacer and a white
 * label.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Ballot
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesPurple40

/** Externalized Composable lambda. */
internal object ProposeTreasuryActionButton {

@Composable
operator fun LazyItemScope.invoke() {
            // Only containerColor is overridden, so the other colours keep their ButtonDefaults
            // values; each child sets its own white tint or colour below.
            Button(
                onClick = {},
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = hermesPurple40,
                ),
            ) {
                // A null content description leaves the icon unlabelled for accessibility
                // services, so the text alone names the action.
                Icon(Icons.Filled.Ballot, null, tint = Color.White)
                Spacer(Modifier.width(8.dp))
                Text("Propose Treasury Action", color = Color.White)
            }
}}
