/*
 * Shows either a list of wallet names or a waiting view for the one picked, and a single
 * remembered nullable name decides which. Tapping an option sets the name and Cancel clears it;
 * nothing else in this file changes it. Back leaves the screen through onBack.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary

/**
 * Plain labels drawn in list order. The picked string is only stored and echoed in the waiting
 * text.
 */
private val walletOptions = listOf("MetaMask", "Trust Wallet", "Rainbow", "Other WalletConnect wallet")

/**
 * Sign in with an external wallet: pick one, then wait for it to approve. The app has no
 * WalletConnect client or relay, so no session is ever approved and [onConnected] is not called;
 * the wait ends only with Cancel or Back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletConnectScreen(onConnected: () -> Unit, onBack: () -> Unit) {
    // null means the list is shown. It is held with remember, so the choice is lost when the
    // screen leaves composition or the activity is recreated.
    var connecting by remember { mutableStateOf<String?>(null) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Connect a wallet", color = textPrimary, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = textPrimary) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        },
        containerColor = dark900,
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Copied into a local val so the smart cast to non-null works; a delegated var cannot
            // be smart cast.
            val wallet = connecting
            if (wallet != null) {
                CircularProgressIndicator()
                Text("Connecting to $wallet…", color = textPrimary)
                Text("Approve the connection in your wallet app.", color = textSecondary)
                // Returns to the list, not to the previous screen.
                TextButton(onClick = { connecting = null }) { Text("Cancel") }
            } else {
                Text("Choose the wallet to connect", color = textSecondary)
                // Each option is a full-width clickable surface. A tap only records the name, and
                // the list gives way to the waiting view on the next recomposition.
                walletOptions.forEach { option ->
                    Surface(
                        onClick = { connecting = option },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = dark800,
                    ) {
                        Text(option, color = textPrimary, modifier = Modifier.padding(16.dp))
                    }
                }
            }
        }
    }
}
