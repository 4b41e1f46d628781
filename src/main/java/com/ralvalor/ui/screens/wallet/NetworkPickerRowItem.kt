/*
 * Draws one row of a network picker for a single chain network. The row shows a coloured status
 * dot, then the network's name above its symbol and a mainnet or testnet tag. A check mark appears
 * when the row's network matches the selected one. Both the dot colour and the tag follow
 * net.isTestnet, and selection is decided by id alone.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.data.chain.ChainNetwork
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary

/**
 * net is the network drawn in this row. selected is compared only by id, so a different object
 * with the same id still gets the check.
 */
internal class NetworkPickerRowItem(
    private val net: ChainNetwork,
    private val selected: ChainNetwork,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A 10 dp square with a 5 dp corner radius renders as a circle: amber for testnets,
            // green otherwise.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(
                        if (net.isTestnet) hermesAmber else hermesGreen,
                        RoundedCornerShape(5.dp)
                    )
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1f gives the text column all the width left after the dot, spacer and
            // optional icon, so the check sits at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = net.name,
                    color = textPrimary,
                    fontWeight = FontWeight.Medium
                )
                // Example: a testnet with symbol ETH reads "ETH · testnet"; any network that is
                // not a testnet reads as mainnet.
                Text(
                    text = net.symbol + if (net.isTestnet) " · testnet" else " · mainnet",
                    color = textTertiary,
                    fontSize = 12.sp
                )
            }
            // When the ids differ, nothing takes the icon's place, so the weighted column fills
            // the rest of the row.
            if (net.id == selected.id) {
                // A null content description gives the check mark no accessibility label of its
                // own.
                Icon(
                    Icons.Default.Check,
                    null,
                    modifier = Modifier.size(20.dp),
                    tint = hermesPurple80
                )
            }
        }
    }
}
