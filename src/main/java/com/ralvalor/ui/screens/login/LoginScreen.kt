/*
 * Draws the entry screen, which offers four ways into the app. Each way is a tappable card that
 * only calls the callback passed in for it. LoginScreen lays out a heading and the four cards in a
 * scrolling column, and LoginOption draws one card: a tinted icon badge, a title and a subtitle.
 * Nothing here holds state, so navigation and all wallet work happen in whatever the caller passes
 * as the four lambdas.
 */
package com.ralvalor.ui.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Link
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.HermesCyan
import com.ralvalor.ui.theme.HermesGreen
import com.ralvalor.ui.theme.HermesPurple80
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary

/** The ways in: a new wallet, an existing one, or a look around first. */
@Composable
fun LoginScreen(onExplore: () -> Unit, onCreateWallet: () -> Unit, onImportWallet: () -> Unit, onWalletConnect: () -> Unit) {
    // fillMaxSize comes before verticalScroll, so the column is at least the screen's height and
    // Arrangement.Center can center the cards when they fit. The padding sits inside the scroll
    // container, so it scrolls with the content on short screens.
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text("Welcome", style = MaterialTheme.typography.headlineMedium, color = textPrimary)
        Spacer(Modifier.height(8.dp))
        Text("Your wallet is your account.", style = MaterialTheme.typography.bodyLarge, color = textSecondary)
        Spacer(Modifier.height(32.dp))
        // The cards appear in the order of these calls, and each one hands its callback to
        // LoginOption unchanged.
        LoginOption("Create wallet", "A new recovery phrase, kept on this device", HermesPurple80, Icons.Filled.Add, onCreateWallet)
        LoginOption("Import wallet", "From a recovery phrase or a private key", HermesCyan, Icons.Filled.Download, onImportWallet)
        LoginOption("Connect a wallet", "Sign in with a wallet app you already use", HermesCyan, Icons.Filled.Link, onWalletConnect)
        LoginOption("Explore first", "Look around without a wallet", HermesGreen, Icons.Filled.Explore, onExplore)
    }
}

@Composable
private fun LoginOption(title: String, subtitle: String, color: Color, icon: ImageVector, onClick: () -> Unit) {
    // The vertical padding comes before background, so the 6dp gap between cards stays outside the
    // rounded fill. clickable comes before the inner 16dp padding, so the whole filled card is the
    // tap target but the gap is not.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .background(dark800, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge fill is the accent color at 15% alpha, so badge and icon always match. The
        // icon has no content description because the title beside it carries the meaning.
        Box(
            modifier = Modifier.size(44.dp).background(color.copy(alpha = 0.15f), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) { Icon(icon, contentDescription = null, tint = color) }
        Spacer(Modifier.width(16.dp))
        Column {
            Text(title, style = MaterialTheme.typography.titleMedium, color = textPrimary)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = textSecondary)
        }
    }
}
