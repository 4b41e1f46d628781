/*
 * Renders a title followed by one full-width tappable row per entry in networks, in list order,
 * and passes the tapped network to onPick. The current choice is matched by id, not object
 * equality, so any entry whose id equals selected.id gets a tinted background and a check mark
 * even if its other fields differ. The class keeps no mutable state: the list, selection and
 * callback are fixed vals from construction, so showing a different selection needs a new instance
 * built with it.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralvalor.data.chain.ChainNetwork
import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary

/** Bottom sheet body listing the networks; the selected one is highlighted. */
internal class NetworkPickerContent(
    private val networks: List<ChainNetwork>,
    private val selected: ChainNetwork,
    private val onPick: (ChainNetwork) -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 0.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Select Network",
                modifier = Modifier.padding(vertical = 8.dp),
                color = textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // An empty networks list leaves only the title. If two entries share selected's id,
            // both are drawn as selected.
            networks.forEach { network ->
                val containerColor = if (network.id == selected.id) hermesPurple40.copy(alpha = 0.15f) else dark700
                // The whole row is the click target, and tapping the already selected network
                // still calls onPick with it.
                Surface(
                    onClick = { selectNetwork(onPick, network) },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = containerColor,
                ) {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the name all width left after the icon, which pushes
                        // the check mark to the row's end edge.
                        Text(
                            text = network.name,
                            modifier = Modifier.weight(1f),
                            color = textPrimary,
                        )
                        if (network.id == selected.id) {
                            // With a null contentDescription, screen readers are not told which
                            // row is selected.
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null,
                                tint = hermesPurple80,
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Forwards the network unchanged and does no comparison against the current selection.
         */
        private fun selectNetwork(onPick: (ChainNetwork) -> Unit, network: ChainNetwork) {
            onPick(network)
        }
    }
}
