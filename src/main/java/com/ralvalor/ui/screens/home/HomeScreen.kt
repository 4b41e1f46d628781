/*
 * Home screen for the app: on first appearance it may start background messaging, then it lays
 * out, inside a Scaffold with a top bar and bottom nav bar, a market snapshot row, a portfolio
 * card, four quick-action tiles, a trending header, trending channel cards and recent chat rows.
 * Every figure shown is a literal in the code. The trending and recent-chat lists are empty, so
 * those loops draw nothing. Navigation goes through the passed NavController using Screen routes,
 * and SecureStorage is read only for the notifications flag.
 */
package com.ralvalor.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.ralvalor.PlatformActions
import com.ralvalor.R
import com.ralvalor.SecureStorage
import com.ralvalor.ui.navigation.HermesBottomNavBar
import com.ralvalor.ui.navigation.Screen
import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesBlue40
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary
import com.ralvalor.ui.theme.ethereumBlue
import com.ralvalor.ui.theme.solanaGreen
import com.ralvalor.ui.theme.polygonPurple
import org.koin.compose.koinInject

/**
 * Opting in is required because TopAppBar and TopAppBarDefaults are experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavController) {
    // Both dependencies are resolved from the Koin container during composition, so Koin must have
    // PlatformActions and SecureStorage registered before this screen is shown.
    val platformActions = koinInject<PlatformActions>()
    val settingsStorage = koinInject<SecureStorage>()
    // Auto-start background messaging when the home screen first appears
    // Only if the user hasn't explicitly disabled notifications
    LaunchedEffect(Unit) {
        // Only the exact string "false" disables messaging; any other stored value, or no stored
        // value, lets it start.
        if (settingsStorage.get("notifications_enabled") != "false") {
            // Catching Throwable stops a failure inside the effect's coroutine from propagating
            // and crashing the app; the screen still renders, just without background messaging.
            try { platformActions.startBackgroundMessaging() } catch (_: Throwable) {}
        }
    }
    // remember keeps the same empty list across recompositions, so the trending and recent-chat
    // loops below draw nothing.
    val recentChats = remember { emptyList<RecentChat>() }
    val trendingChannels = remember { emptyList<TrendingChannel>() }

    // The paddingValues passed into the content lambda keep the Column clear of the top app bar
    // and the bottom navigation bar.
    Scaffold(containerColor = dark900, topBar = {
            TopAppBar(title = { Text("Skylark", style = MaterialTheme.typography.titleLarge, color = textPrimary, fontWeight = FontWeight.Bold) },
                actions = { IconButton(onClick = { navController.navigate(Screen.Settings.route) }) { Icon(Icons.Default.Menu, "Menu") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        }, bottomBar = { HermesBottomNavBar(navController) },) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Called without a modifier, so this row gets no horizontal padding, unlike
            // QuickActionsRow, which pads itself by 16dp.
            MarketSnapshotRow()
            PortfolioCard()
            // Each item is built from an icon, a label and a click lambda; the mapping is Find
            // Friends to NewChat, New Group to CreateCommunity, Invite to Channels and Send to
            // Wallet.
            QuickActionsRow(listOf(
                QuickActionItem(Icons.Default.PersonAdd, "Find Friends", { navController.navigate(Screen.NewChat.route) }),
                QuickActionItem(Icons.Default.Group,     "New Group",   { navController.navigate(Screen.CreateCommunity.route) }),
                QuickActionItem(Icons.Default.QrCode,    "Invite",      { navController.navigate(Screen.Channels.route) }),
                QuickActionItem(Icons.Default.Send,      "Send",        { navController.navigate(Screen.Wallet.route) }),
            ))
            // The header action and every trending card both navigate to the same Discover route.
            SectionHeader(title = "Trending", actionLabel = "See all", onAction = { navController.navigate(Screen.Discover.route) })
            trendingChannels.forEach { channel -> TrendingChannelCard(channel, onClick = { navController.navigate(Screen.Discover.route) }) }
            recentChats.forEach { chat -> RecentChatItem(chat, onClick = {}) }
            Spacer(modifier = Modifier.height(2.dp))
        }
    }
}

/**
 * Draws three fixed coin tiles, each built from a symbol, a change string and a brand colour, and
 * each given weight(1f) so they split the width equally after two 10dp gaps.
 */
@Composable
private fun MarketSnapshotRow(modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        listOf(Triple("ETH", "+3.2%", ethereumBlue), Triple("SOL", "+8.1%", solanaGreen), Triple("MATIC", "-1.4%", polygonPurple)).forEach { (sym, chg, col) ->
            Surface(modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp), color = dark700) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(sym, style = MaterialTheme.typography.labelMedium, color = textPrimary, fontWeight = FontWeight.SemiBold)
                    Spacer(modifier = Modifier.height(2.dp))
                    // Colour depends only on the first character: "+3.2%" is green, while "-1.4%",
                    // or any string without a leading "+", is red.
                    Text(chg, style = MaterialTheme.typography.labelSmall, color = if (chg.startsWith("+")) hermesGreen else hermesRed)
                    Spacer(modifier = Modifier.height(6.dp))
                    // The track uses the coin colour at 30% alpha; the inner bar always fills 65%
                    // of it, whatever the change value.
                    Box(modifier = Modifier.fillMaxWidth().height(3.dp).background(col.copy(alpha = 0.3f), RoundedCornerShape(2.dp))) {
                        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(0.65f).background(col, RoundedCornerShape(2.dp)))
                    }
                }
            }
        }
    }
}

/**
 * Shows a static portfolio total over a purple-to-blue gradient, with the launcher icon overlaid
 * in the top-right corner.
 */
@Composable
private fun PortfolioCard(modifier: Modifier = Modifier) {
    // The order matters: clip comes before background so the gradient takes the rounded 24dp
    // corners, and padding comes after background so the gradient also fills the padded area.
    Box(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp))
            .background(Brush.linearGradient(listOf(hermesPurple40.copy(alpha = 0.9f), hermesBlue40.copy(alpha = 0.85f))))
            .padding(20.dp),
    ) {
        Column {
            Text("Total Portfolio", style = MaterialTheme.typography.bodyMedium, color = Color.White.copy(alpha = 0.8f))
            Spacer(modifier = Modifier.height(4.dp))
            Text("$24,731.42", style = MaterialTheme.typography.headlineMedium, color = Color.White, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(shape = RoundedCornerShape(6.dp), color = hermesGreen.copy(alpha = 0.2f)) {  }
            }
        }
        // Box stacks its children, so aligning this button TopEnd overlays it on the text column
        // instead of placing it below.
        IconButton(onClick = {}, modifier = Modifier.align(Alignment.TopEnd)) {
            // Color.Unspecified turns off tinting, so the launcher icon keeps its own colours
            // instead of taking the content colour.
            Icon(painter = painterResource(R.mipmap.ic_launcher_round), contentDescription = "Skylark", tint = Color.Unspecified, modifier = Modifier.size(24.dp))
        }
    }
}

/**
 * Lays out the given actions as equal-width tiles; with four items, each gets a quarter of the
 * width left after three 10dp gaps.
 */
@Composable
private fun QuickActionsRow(actions: List<QuickActionItem>) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        actions.forEach { item ->
            Surface(onClick = item.action, modifier = Modifier.weight(1f), shape = RoundedCornerShape(14.dp), color = dark700) {
                Column(modifier = Modifier.padding(vertical = 14.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        modifier = Modifier.size(36.dp).background(hermesPurple40.copy(alpha = 0.18f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null description is used because the label text below already names
                        // the action.
                        Icon(item.icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = hermesPurple80)
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(item.label, style = MaterialTheme.typography.labelSmall, color = textSecondary)
                }
            }
        }
    }
}

/**
 * One chat row: an initial in a circle, the name and last message, then the time and an optional
 * unread badge at the end.
 */
@Composable
private fun RecentChatItem(chat: RecentChat, onClick: () -> Unit) {
    Surface(onClick = onClick, color = Color.Transparent) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
        ) {
            Box(
                modifier = Modifier.size(50.dp).background(hermesPurple40.copy(alpha = 0.22f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(chat.initial, style = MaterialTheme.typography.titleMedium, color = hermesPurple80, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) lets the name and message column take the leftover width, which pushes
            // the time column to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(chat.name, style = MaterialTheme.typography.titleSmall, color = textPrimary)
                // A single line keeps every row the same height; longer previews are cut off.
                Text(chat.lastMsg, style = MaterialTheme.typography.bodySmall, color = textSecondary, maxLines = 1)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(chat.time, style = MaterialTheme.typography.labelSmall, color = textTertiary)
                // Zero or negative counts show no badge. The spacer sits inside the check, so the
                // time text has no trailing gap when no badge is shown.
                if (chat.unread > 0) {
                    Spacer(modifier = Modifier.height(3.dp))
                    Badge(containerColor = hermesPurple40) { Text(chat.unread.toString()) }
                }
            }
        }
    }
}

@Composable
private fun SectionHeader(title: String, actionLabel: String, onAction: () -> Unit, modifier: Modifier = Modifier) {
    // SpaceBetween puts the title at the start and the action button at the end, whatever their
    // widths.
    Row(
        modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium, color = textPrimary, fontWeight = FontWeight.SemiBold)
        TextButton(onClick = onAction) {
            Text(actionLabel, style = MaterialTheme.typography.labelMedium, color = hermesPurple80)
        }
    }
}

/**
 * A fixed 110dp card showing a coloured initial, the channel name and the member count.
 */
@Composable
private fun TrendingChannelCard(channel: TrendingChannel, onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = Modifier.width(110.dp), shape = RoundedCornerShape(14.dp), color = dark700) {
        Column(modifier = Modifier.padding(12.dp)) {
            Box(
                modifier = Modifier.size(38.dp).background(channel.accentColor.copy(alpha = 0.18f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // channel.name must be non-empty, because first() throws on an empty string.
                Text(channel.name.first().toString(), style = MaterialTheme.typography.titleSmall, color = channel.accentColor, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // A single line keeps long names inside the 110dp card width.
            Text(channel.name, style = MaterialTheme.typography.labelMedium, color = textPrimary, maxLines = 1)
            // members is displayed exactly as given; no formatting is applied here.
            Text(channel.members, style = MaterialTheme.typography.labelSmall, color = textTertiary)
        }
    }
}
