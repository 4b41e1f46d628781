/*
 * Renders the body of the address card: two caption lines, the current shielded address, and a row
 * of two equal-width buttons. The address is read from state.value during composition, so the text
 * recomposes whenever the wallet state changes. One button sets the shared showAddressQr flag to
 * true, and whoever owns that flag must show the QR view and later clear it. The other button
 * copies the address, read at click time, to the clipboard.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.TextSecondary
import com.ralvalor.ui.theme.TextTertiary

/** Card body: the shielded address with buttons to show it as QR or copy it. */
internal class AddressItemContent(
    private val state: State<ShieldedWalletUiState>,
    private val clipboardManager: ClipboardManager,
    private val showAddressQr: MutableState<Boolean>
) {
    @Composable
    fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Your shielded address",
                fontSize = 11.sp,
                color = TextTertiary,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "Share this with anyone who wants to send you shielded CRYPTOS.",
                fontSize = 11.sp,
                color = TextTertiary
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Shown in monospace on at most two lines. An address too long to fit is cut with an
            // ellipsis on screen, but the copy button still copies the full string.
            Text(
                text = (state.value).shieldedAddress,
                fontSize = 12.sp,
                color = TextSecondary,
                fontFamily = FontFamily.Monospace,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(6.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f), so they split the row width evenly after the 8.dp
                // gap. Each is fixed at 36.dp tall with 8.dp horizontal and no vertical content
                // padding.
                OutlinedButton(
                    onClick = { onShowAddressQrClick(showAddressQr) },
                    modifier = Modifier.weight(1f).height(36.dp),
                    enabled = true,
                    colors = ButtonDefaults.outlinedButtonColors(),
                    elevation = null,
                    contentPadding = PaddingValues(8.dp, 0.dp),
                    interactionSource = null,
                    content = `ComposableSingletons$ShieldedWalletScreenKt`.lambda_6
                )
                // The click reads state.value again instead of reusing the text already on screen,
                // so it copies whatever address the state holds at the moment of the tap.
                OutlinedButton(
                    onClick = { copyAddressToClipboard(clipboardManager, state) },
                    modifier = Modifier.weight(1f).height(36.dp),
                    enabled = true,
                    colors = ButtonDefaults.outlinedButtonColors(),
                    elevation = null,
                    contentPadding = PaddingValues(8.dp, 0.dp),
                    interactionSource = null,
                    content = `ComposableSingletons$ShieldedWalletScreenKt`.lambda_7
                )
            }
        }
    }

    companion object {
        private fun copyAddressToClipboard(
            clipboardManager: ClipboardManager,
            state: State<ShieldedWalletUiState>
        ) {
            // setText wraps the plain address in an AnnotatedString with no styling and replaces
            // the current clipboard content.
            clipboardManager.setText(
                AnnotatedString((state.value).shieldedAddress)
            )
        }

        private fun onShowAddressQrClick(showAddressQr: MutableState<Boolean>) {
            // Only sets the flag and nothing here resets it to false. Whoever displays the QR must
            // clear it; otherwise later taps write true over true and cause no state change.
            showAddressQr.value = true
        }
    }
}
