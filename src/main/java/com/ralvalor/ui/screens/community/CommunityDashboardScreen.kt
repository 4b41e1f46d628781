/*
 * Builds a community screen for the given communityId, with a top bar, a back action and four tabs
 * whose bodies show hard-coded proposals, treasury assets, members and statistics. The only state
 * is selectedTab, held by CommunityDashboardScreen. Tapping a tab writes that state, and the
 * `when` in the Scaffold body picks which private tab composable to draw. Each tab receives the
 * Scaffold's content padding so its list starts below the header. ProposalCard works out each
 * proposal's vote share and uses formatNumber for its vote total, and StatsTab lays its figures
 * out through StatCard.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.ethereumBlue
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesBlue60
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary

// ── Main Composable ───────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityDashboardScreen(
    communityId: String,
    onBack: () -> Unit
) {
    // Plain remember, not rememberSaveable, so the choice is lost and falls back to 0 (Governance)
    // when this screen leaves composition or its activity is recreated.
    var selectedTab by remember { mutableStateOf(0) }
    // The order here must match the `when` below: index 0 is Governance through index 3 is Stats,
    // and each Tab passes its own list index as the selected value.
    val tabs = listOf("Governance", "Treasury", "Members", "Stats")

    // Demo proposals
    val proposals = listOf(
        Proposal("1", "Increase liquidity mining rewards by 15%", ProposalStatus.ACTIVE, 2450, 890, 3, "Proposal to boost LP incentives"),
        Proposal("2", "Fund new security audit — $150k budget", ProposalStatus.ACTIVE, 1820, 340, 5, "Trail of Bits audit funding"),
        Proposal("3", "Migrate to v3 smart contract architecture", ProposalStatus.PASSED, 3100, 420, 0, "Architecture upgrade approved"),
        Proposal("4", "Add USDC as accepted collateral", ProposalStatus.PASSED, 2800, 210, 0, "Collateral expansion"),
        Proposal("5", "Burn 5% of treasury tokens quarterly", ProposalStatus.FAILED, 980, 1950, 0, "Deflation proposal rejected"),
        Proposal("6", "Launch on Arbitrum mainnet", ProposalStatus.PENDING, 0, 0, 8, "Cross-chain expansion vote"),
    )

    // Both this list and proposals are built inline, so they are rebuilt on every recomposition of
    // this function, for example after each tab switch; nothing here reads or updates them
    // elsewhere.
    val treasuryAssets = listOf(
        TreasuryAsset("ETH", "450", "$1,350,000", ethereumBlue),
        TreasuryAsset("USDC", "800,000", "$800,000", hermesGreen),
        TreasuryAsset("ARB", "250,000", "$325,000", hermesBlue60),
        TreasuryAsset("OP", "120,000", "$240,000", hermesRed),
    )

    // The topBar stacks the app bar and the tab row in one Column on dark800, so they form a
    // single header; the padding handed to the body lambda covers that combined height.
    Scaffold(
        containerColor = dark900,
        topBar = {
            Column(modifier = Modifier.background(dark800)) {
                // The title shows communityId exactly as passed in, with no lookup of a display
                // name.
                TopAppBar(
                    title = {
                        Text(communityId)
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            // The AutoMirrored arrow flips direction in right-to-left layouts.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = textPrimary)
                        }
                    },
                    actions = {
                        IconButton(onClick = { }) {
                            // A null contentDescription means accessibility services get no label
                            // for this button.
                            Icon(Icons.Filled.MoreVert, contentDescription = null, tint = textSecondary)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800)
                )
                // The empty indicator lambda removes the default underline, so the selected tab is
                // marked only by the hermesPurple80 text colour set inside each Tab.
                TabRow(
                    selectedTabIndex = selectedTab,
                    containerColor = dark800,
                    contentColor = hermesPurple80,
                    indicator = { }
                ) {
                    // The index given by forEachIndexed is the value stored in selectedTab, which
                    // keeps tab selection and body choice in step.
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            selected = selectedTab == index,
                            onClick = { selectedTab = index },
                            text = {
                                Text(
                                    text = title,
                                    color = if (selectedTab == index) hermesPurple80 else textSecondary
                                )
                            }
                        )
                    }
                }
            }
        }
    ) { padding ->
        when (selectedTab) {
            // This `when` is a statement with no else branch, so a value outside 0..3 would leave
            // the body empty; only the tab clicks write selectedTab, and they never produce such a
            // value.
            0 -> GovernanceTab(proposals, padding)
            1 -> TreasuryTab(treasuryAssets, padding)
            2 -> MembersTab(padding)
            3 -> StatsTab(padding)
        }
    }
}

// ── Governance Tab ────────────────────────────────────────────────────────

@Composable
private fun GovernanceTab(proposals: List<Proposal>, padding: PaddingValues) {
    // The Scaffold padding becomes an outer modifier. The 16dp contentPadding is inside the
    // scrolling area, so cards can scroll under that inset rather than being clipped at it.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The heading and the button are list items, so they scroll away with the proposals
        // instead of staying pinned.
        item {
            Text(
                text = "Proposals",
                color = textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        item {
            Button(
                onClick = { },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = hermesPurple80.copy(alpha = 0.2f))
            ) {
                Text("New Proposal", color = hermesPurple80)
            }
        }
        // Each id is used as the item key, and LazyColumn throws if two items share a key, so
        // proposal ids must be unique; keys also keep a card's state tied to its proposal if the
        // list order changes.
        items(proposals, key = { it.id }) { proposal ->
            ProposalCard(proposal)
        }
    }
}

/**
 * Draws one proposal as a card. It holds a status badge, a description, a for/against bar, a
 * countdown line and voting buttons, and each of these parts appears only when the proposal's
 * status and vote counts call for it.
 */
@Composable
private fun ProposalCard(proposal: Proposal) {
    // The `when` covers every ProposalStatus value with no else, so adding a status to the enum
    // stops this from compiling until it gets a colour here.
    val statusColor = when (proposal.status) {
        ProposalStatus.ACTIVE  -> hermesAmber
        ProposalStatus.PASSED  -> hermesGreen
        ProposalStatus.FAILED  -> hermesRed
        ProposalStatus.PENDING -> textTertiary
    }

    // For proposal 1, 2450 + 890 gives totalVotes = 3340.
    val totalVotes = proposal.votesFor + proposal.votesAgainst
    // Continuing that example, 2450 / 3340 ≈ 0.733, so green fills about 73% of the bar. The guard
    // avoids 0/0, which as a float is NaN and falls outside the 0..1 range fillMaxWidth accepts.
    val forPercent = if (totalVotes > 0) proposal.votesFor.toFloat() / totalVotes else 0f

    Surface(
        shape = RoundedCornerShape(16.dp),
        color = dark700
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Status badge + title
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = proposal.title,
                    color = textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.width(8.dp))
                // The badge uses the status colour at 15% alpha as background and full strength
                // for the text; the title's weight(1f) lets long titles wrap while the badge keeps
                // its natural width.
                Box(
                    modifier = Modifier
                        .background(statusColor.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    // The enum constant's name is shown verbatim, for example "PASSED", so
                    // renaming a constant changes the on-screen label.
                    Text(proposal.status.name, color = statusColor, style = MaterialTheme.typography.labelSmall)
                }
            }

            Text(
                text = proposal.description,
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall
            )

            // Vote bar
            if (totalVotes > 0) {
                // The outer box is the full-width track painted in translucent red for the against
                // share; clip rounds the corners of the green fill drawn inside it too.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(hermesRed.copy(alpha = 0.4f))
                ) {
                    // The fill width is forPercent of the track, so the remaining red part is the
                    // against fraction. Proposal 6 (PENDING, 0 and 0 votes) skips the whole bar
                    // and the counts row.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(forPercent)
                            .fillMaxHeight()
                            .background(hermesGreen)
                    )
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text("${proposal.votesFor} For", color = hermesGreen, style = MaterialTheme.typography.labelSmall)
                    Text("${proposal.votesAgainst} Against", color = hermesRed, style = MaterialTheme.typography.labelSmall)
                }
            }

            // Days left
            if (proposal.status == ProposalStatus.ACTIVE && proposal.daysLeft > 0) {
                // Proposal 1 renders "3d remaining · 3,340 votes cast". Proposal 6 has daysLeft 8
                // but is PENDING, so it gets no line; the same happens to an ACTIVE proposal whose
                // daysLeft reaches 0.
                Text(
                    text = "${proposal.daysLeft}d remaining · ${formatNumber(totalVotes)} votes cast",
                    color = textTertiary,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // Vote buttons for active proposals
            if (proposal.status == ProposalStatus.ACTIVE) {
                // Only ACTIVE proposals get these buttons; PASSED, FAILED and PENDING cards end
                // after the bar or description. Equal weight(1f) on both gives them the same
                // width.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(
                        onClick = { },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = hermesGreen.copy(alpha = 0.2f)),
                        border = BorderStroke(1.dp, hermesGreen.copy(alpha = 0.5f))
                    ) {
                        Text("Vote For", color = hermesGreen)
                    }
                    Button(
                        onClick = { },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = hermesRed.copy(alpha = 0.2f)),
                        border = BorderStroke(1.dp, hermesRed.copy(alpha = 0.5f))
                    ) {
                        Text("Against", color = hermesRed)
                    }
                }
            }
        }
    }
}

// ── Treasury Tab ──────────────────────────────────────────────────────────

@Composable
private fun TreasuryTab(assets: List<TreasuryAsset>, padding: PaddingValues) {
    // Uses the same padding scheme as the governance list: Scaffold padding outside, 16dp inside
    // the scroll area.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Surface(shape = RoundedCornerShape(16.dp), color = dark700, modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("Total Treasury Value", color = textSecondary, style = MaterialTheme.typography.labelSmall)
                    // A fixed string equal to the sum of the four usdValue figures, 1,350,000 +
                    // 800,000 + 325,000 + 240,000 = 2,715,000. It is not recalculated if the
                    // assets change.
                    Text("$2,715,000", color = textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
                }
            }
        }
        item {
            Text("Assets", color = textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        }
        // No key is given, so items are tracked by position in the list.
        items(assets) { asset ->
            Surface(shape = RoundedCornerShape(12.dp), color = dark700, modifier = Modifier.fillMaxWidth()) {
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The 10dp dot takes each asset's own colour, clipped to a circle by the
                    // background shape.
                    Box(
                        Modifier
                            .size(10.dp)
                            .background(asset.color, CircleShape)
                    )
                    Spacer(Modifier.width(10.dp))
                    // weight(1f) lets the symbol take all spare width, which pushes the value
                    // column to the row's right edge.
                    Text(asset.symbol, color = textPrimary, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                    // End alignment right-aligns the USD value and the token amount under each
                    // other, whatever their string lengths.
                    Column(horizontalAlignment = Alignment.End) {
                        Text(asset.usdValue, color = textPrimary)
                        Text(asset.amount, color = textSecondary, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
        item {
            Text("Treasury spending requires a passed proposal", color = textTertiary, style = MaterialTheme.typography.labelSmall)
        }
    }
}

// ── Members Tab ───────────────────────────────────────────────────────────

@Composable
private fun MembersTab(padding: PaddingValues) {
    // Each Triple holds name, holdings text and role, in that order. The list is rebuilt whenever
    // this tab recomposes.
    val demoMembers = listOf(
        Triple("whale.eth", "4,250 tokens", "Top Holder"),
        Triple("alice.eth", "2,100 tokens", "Delegate"),
        Triple("bob.sol", "1,800 tokens", "Member"),
        Triple("core_dev.eth", "1,500 tokens", "Contributor"),
        Triple("dao_lead.eth", "1,200 tokens", "Steward"),
        Triple("anon_voter", "950 tokens", "Member"),
    )

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            Text("Top Members", color = textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        }
        // The Triple is destructured positionally, so swapping elements in the list above changes
        // which text lands in which slot.
        items(demoMembers) { (name, holdings, role) ->
            Surface(shape = RoundedCornerShape(12.dp), color = dark700, modifier = Modifier.fillMaxWidth()) {
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(name, color = textPrimary, fontWeight = FontWeight.Medium)
                        Text(holdings, color = textSecondary, style = MaterialTheme.typography.labelSmall)
                    }
                    // The role sits at the right, since the name column's weight(1f) takes the
                    // remaining width.
                    Text(role, color = hermesPurple80, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

// ── Stats Tab ─────────────────────────────────────────────────────────────

@Composable
private fun StatsTab(padding: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                // The StatCard calls in this file pass no modifier, so each card sizes to its
                // content, and the row's 10dp spacing separates them.
                StatCard("Total Members", "1,240", Icons.Filled.People, Color(0xFF58A6FF))
                StatCard("Proposals Passed", "18", Icons.Filled.CheckCircle, Color(0xFF3FB950))
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                StatCard("Total TVL", "$2.7M", Icons.Filled.TrendingUp, Color(0xFF9A8CFF))
                StatCard("Treasury Value", "$2.7M", Icons.Filled.Savings, Color(0xFFF0A429))
            }
        }
        item {
            Surface(shape = RoundedCornerShape(14.dp), color = dark700) {
                Column(Modifier.padding(16.dp)) {
                    Text("Token Metrics", color = textPrimary, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(8.dp))
                    // The market cap row is a fixed string: 100,000,000 circulating × $0.85 =
                    // $85,000,000. It is not recalculated if the other rows change.
                    listOf(
                        "Circulating Supply" to "100,000,000",
                        "Total Supply" to "150,000,000",
                        "Token Price" to "$0.85",
                        "Market Cap" to "$85,000,000",
                    ).forEach { (label, value) ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(label, color = textTertiary, style = MaterialTheme.typography.bodySmall)
                            Text(value, color = textPrimary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
        // items(5) yields indices 0 through 4, so the rows read "Activity 1" to "Activity 5".
        items(5) { index ->
            Text(
                text = "Activity ${index + 1}",
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Draws one metric tile with a tinted circular icon, a large value and a small label underneath.
 * Only the outer Surface uses the caller's modifier; the inner padding and sizes are fixed.
 */
@Composable
private fun StatCard(label: String, value: String, icon: ImageVector, color: Color, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        color = dark700
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // The 36dp circle uses the given colour at 15% alpha, and the 18dp icon is centred in
            // it at full colour; the null description leaves the icon unlabelled for
            // accessibility.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(color.copy(alpha = 0.15f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(icon, null, Modifier.size(18.dp), tint = color)
            }
            Spacer(Modifier.height(8.dp))
            Text(value, color = textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            Text(label, color = textSecondary, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * Splits n into thousands and remainder and zero-pads the remainder to three digits. 3340 becomes
 * "3,340", 1005 becomes "1,005", and values under 1000, such as 980, are returned unchanged.
 */
private fun formatNumber(n: Int): String =
    if (n >= 1000) "${n / 1000},${(n % 1000).toString().padStart(3, '0')}" else n.toString()
