/*
 * Draws a rounded chip from the observed WalletUiState: a coloured status dot, the selected
 * network's name, an "offline" label when the RPC status is OFFLINE, and an expand arrow. Because
 * state.value is read during composition, the chip recomposes whenever that State changes. A tap
 * only calls viewModel.openNetworkPicker() and does not change the chip's state itself.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary

/** Top bar chip showing the current network and its RPC status; opens the network picker. */
internal class NetworkSelectorSurface(
    private val viewModel: WalletViewModel,
    private val state: State<WalletUiState>,
) {

    @Composable
    operator fun invoke() {
        Surface(
            onClick = { openNetworkPicker(viewModel) },
            shape = RoundedCornerShape(20.dp),
            color = dark700,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val rpcStatus = state.value.rpcStatus
                // This when is used as an expression with no else branch, so it must cover every
                // RpcStatus. A new status will not compile until it is given a colour here.
                val color = when (rpcStatus) {
                    RpcStatus.CHECKING -> textTertiary
                    // Only the ONLINE case looks at isTestnet: testnets show amber and other
                    // networks show green. CHECKING and OFFLINE look the same for both.
                    RpcStatus.ONLINE -> if (state.value.selected.isTestnet) hermesAmber else hermesGreen
                    RpcStatus.OFFLINE -> MaterialTheme.colorScheme.error
                }
                // An 8dp square with 4dp corner radius, half its side, is drawn as a circle.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(color, RoundedCornerShape(4.dp)),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.value.selected.name,
                    color = textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // OFFLINE is shown as text as well as by the red dot, so it does not rely on
                // colour alone. This is the only status that adds a label.
                if (state.value.rpcStatus == RpcStatus.OFFLINE) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "offline",
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 11.sp,
                    )
                }
                // Decorative only: the null contentDescription means screen readers get the
                // network name and status text but nothing for the arrow.
                Icon(
                    imageVector = Icons.Default.ExpandMore,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = textSecondary,
                )
            }
        }
    }

    companion object {
        /**
         * Only forwards the tap. Whether and how the picker appears depends on openNetworkPicker
         * and on code that observes it.
         */
        private fun openNetworkPicker(model: WalletViewModel) {
            model.openNetworkPicker()
        }
    }
}
