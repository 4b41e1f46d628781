/*
 * Renders the screen shown after a wallet is created: a success badge, a caller-supplied title, a
 * scrolling list of addresses read from a WalletAccounts value, and a continue button.
 * WalletCreatedView decides which address rows appear and hands each one to AddressRow. Every row
 * gets the same onCopy callback and reports its own address through it. No state is kept here
 * apart from the scroll position, and copying and navigation are left to the caller's callbacks.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.crypto.WalletAccounts
import com.ralvalor.ui.theme.bitcoinOrange
import com.ralvalor.ui.theme.hermesBlue40
import com.ralvalor.ui.theme.hermesBlue60
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.solanaGreen
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary

/**
 * Draws one address card as a tinted tag chip, a label over a one-line monospace address, and a
 * copy button; accent colours both the chip text and, at 15% alpha, the chip background.
 */
@Composable
private fun AddressRow(
    label: String,
    address: String,
    accent: Color,
    tag: String,
    onCopy: (String) -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 1.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(shape = RoundedCornerShape(6.dp), color = accent.copy(alpha = 0.15f)) {
                Text(
                    tag,
                    Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
                    color = accent,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(Modifier.width(10.dp))
            // The weight of 1f gives this column whatever width the chip and icon button leave, so
            // a long address is cut with an ellipsis instead of pushing the copy button out of the
            // row.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(label, color = textTertiary, fontSize = 12.sp)
                Text(
                    address, color = textPrimary, fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            // The full address string goes to onCopy, even when the displayed text is ellipsized.
            IconButton(onClick = { onCopy(address) }) {
                Icon(Icons.Default.ContentCopy, contentDescription = "Copy",
                    tint = textSecondary, modifier = Modifier.size(18.dp))
            }
        }
    }
}

/**
 * Shows the accounts derived for a new wallet; onContinue is tied only to the bottom button, and
 * onCopy is forwarded unchanged to every AddressRow.
 */
@Composable
fun WalletCreatedView(
    accounts: WalletAccounts,
    title: String,
    onContinue: () -> Unit,
    onCopy: (String) -> Unit,
) {
    // verticalScroll comes before padding, so the 20dp padding sits inside the scrolled content
    // and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(8.dp))
        // align(CenterHorizontally) overrides the Column's Start alignment for this child only;
        // the title and subtitle below do the same.
        Box(
            modifier = Modifier.size(56.dp).clip(CircleShape).background(hermesGreen.copy(alpha = 0.15f)).align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = null,
                tint = hermesGreen,
                modifier = Modifier.size(32.dp)
            )
        }
        Text(
            title,
            color = textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Text(
            "These addresses are all derived from your single recovery phrase.",
            color = textSecondary,
            fontSize = 13.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // Together with the Column's two 12dp spacedBy gaps, this leaves 28dp between the subtitle
        // and the first address row.
        Spacer(Modifier.height(4.dp))

        // The Cosmos and native EVM rows are always shown, even when their strings are blank.
        AddressRow("Cryptos (Cosmos)", accounts.cosmos, hermesPurple40, "cryptos", onCopy)
        AddressRow("EVM — contracts", accounts.evmNative, hermesBlue40, "EVM", onCopy)
        // The limited EVM row appears only when it is non-blank and differs from the native
        // address, so equal addresses produce a single EVM row rather than two identical ones.
        if (accounts.evmLimited.isNotBlank() && accounts.evmLimited != accounts.evmNative) {
            AddressRow("EVM — limited (receive)", accounts.evmLimited, hermesBlue60, "EVM·L", onCopy)
        }
        if (accounts.solana.isNotBlank()) {
            AddressRow("Solana", accounts.solana, solanaGreen, "SOL", onCopy)
        }
        // The whole Bitcoin group depends only on taproot: when it is non-blank, the three other
        // Bitcoin rows are drawn even if their own addresses are blank.
        if (accounts.btc.taproot.isNotBlank()) {
            Text(
                "Bitcoin",
                color = textPrimary,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(top = 6.dp)
            )
            AddressRow("Taproot", accounts.btc.taproot, bitcoinOrange, "bc1p", onCopy)
            AddressRow("Native SegWit", accounts.btc.nativeSegwit, bitcoinOrange, "bc1q", onCopy)
            AddressRow("Nested SegWit", accounts.btc.nestedSegwit, bitcoinOrange, "3…", onCopy)
            AddressRow("Legacy", accounts.btc.legacy, bitcoinOrange, "1…", onCopy)
        }

        // Spacing adds up: the gap after the last row (12dp), this spacer (12dp), and the gap
        // before the button (12dp) separate the button from the list by 36dp.
        Spacer(Modifier.height(12.dp))
        Button(
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            colors = ButtonDefaults.buttonColors(containerColor = hermesPurple40),
            content = {
                Text(
                    "Check and back up seeds",
                    fontWeight = FontWeight.SemiBold,
                )
            },
        )
        // Below the button there is a 12dp gap, this 24dp spacer and the 20dp bottom padding, so
        // 56dp of scrollable space follows it.
        Spacer(Modifier.height(24.dp))
    }
}
