/*
 * Renders the community list from the view model's UI state, with a top bar, a create button and
 * one card per community. Each recomposition maps the current communities to display items,
 * marking each one as joined when its id is in the state's joined id set. An empty list shows a
 * placeholder instead of the list, and the placeholder text depends on the loading and error
 * fields. Cards pass taps back up: tapping the card body calls the screen's click callback, and
 * the Join button goes to the view model's join with that card's id.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesBlue60
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary
import org.koin.compose.viewmodel.koinViewModel

// ── Public screen composable ──────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelsScreen(
    onChannelClicked: (communityId: String) -> Unit,
    onCreateCommunity: () -> Unit = {},
    model: ChannelsViewModel = koinViewModel(),
) {
    // Collecting the state here means any new state triggers recomposition, and the item mapping
    // below is redone from it each time.
    val state by model.uiState.collectAsState()

    // Joined status is not stored on the DTO but looked up per id. For example, with joinedIds =
    // {"a"} and communities a and b, only a's card gets isJoined = true and shows "Joined", while
    // b shows "Join".
    val items = state.communities.map { dto ->
        dto.toChannelItem(state.joinedIds.contains(dto.id))
    }

    // The Scaffold supplies inner padding for the top bar and floating button, and both branches
    // of the body apply it so content is not drawn under them.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.background(dark800)) {
                // The top bar sits inside a Column with the same dark800 background as its
                // container colour, so the area behind the bar matches it.
                TopAppBar(
                    title = { Text("Channels", fontWeight = FontWeight.Bold) },
                    actions = {
                        IconButton(onClick = { model.refresh() }) {
                            // While loading, the refresh icon is replaced by a small spinner in
                            // the same IconButton, so the button keeps its place and still calls
                            // refresh when tapped.
                            if (state.isLoading) {
                                // The 20dp size and 2dp stroke keep the spinner within the
                                // footprint of a standard action icon.
                                CircularProgressIndicator(
                                    modifier    = Modifier.size(20.dp),
                                    color       = hermesPurple80,
                                    strokeWidth = 2.dp,
                                )
                            } else {
                                // The "Refresh" content description is only present in the idle
                                // state; the spinner branch has no label.
                                Icon(Icons.Filled.Refresh, "Refresh", tint = textSecondary)
                            }
                        }
                        IconButton(onClick = onCreateCommunity) {
                            // This action and the floating button both call the same
                            // onCreateCommunity, which defaults to an empty lambda, so both do
                            // nothing unless a handler is passed in.
                            Icon(Icons.Filled.Add, "Create community",
                                tint = MaterialTheme.colorScheme.primary)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
                )
            }
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text             = { Text("Create Community") },
                icon             = { Icon(Icons.Filled.Add, null) },
                onClick          = onCreateCommunity,
                containerColor   = hermesPurple40,
                contentColor     = Color.White,
            )
        },
        containerColor = dark900,
    ) { padding ->
        if (items.isEmpty()) {
            // The empty branch is also used during the first load, because items is empty until
            // communities arrive; the texts below tell the two cases apart.
            Box(
                modifier         = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                // The 32dp padding keeps the placeholder text away from the screen edges when it
                // wraps.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier            = Modifier.padding(32.dp),
                ) {
                    // The icon is decorative, so its content description is null and screen
                    // readers skip it.
                    Icon(
                        Icons.Filled.Groups,
                        null,
                        modifier = Modifier.size(56.dp),
                        tint     = textTertiary,
                    )
                    Spacer(Modifier.height(12.dp))
                    // Only isLoading picks the heading here, so an error after loading still shows
                    // "No communities yet".
                    Text(
                        text       = if (state.isLoading) "Loading communities…" else "No communities yet",
                        color      = textPrimary,
                        style      = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(4.dp))
                    // A non-null error replaces the create hint, so the user sees why the list is
                    // empty instead of the prompt.
                    Text(
                        text  = state.error ?: "Tap + to create the first community.",
                        color = textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        } else {
            // Content padding adds 16dp at the sides and 8dp at the ends, on top of the Scaffold
            // padding, and spacedBy puts 8dp between cards.
            LazyColumn(
                modifier            = Modifier.fillMaxSize().padding(padding),
                contentPadding      = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Using the community id as the key keeps each card's state tied to its community
                // across refreshes; LazyColumn requires keys to be unique, so the list must not
                // contain two communities with the same id.
                items(items, key = { it.id }) { channel ->
                    ChannelCard(
                        channel   = channel,
                        onClick   = { onChannelClicked(channel.id) },
                        onJoin    = { model.join(channel.id) },
                    )
                }
            }
        }
    }
}

// ── ChannelCard ───────────────────────────────────────────────────────────────

@Composable
fun ChannelCard(
    channel : ChannelItem,
    onClick : () -> Unit,
    onJoin  : () -> Unit = {},
) {
    // The whole card is clickable through the Surface, while the Join button inside takes its own
    // clicks, so tapping Join does not also open the channel.
    Surface(
        onClick = onClick,
        shape   = RoundedCornerShape(16.dp),
        color   = dark700,
    ) {
        // The avatar and trailing button have fixed widths and the middle column gets weight 1f,
        // so long names and descriptions shrink that column rather than pushing the button off the
        // card.
        Row(
            modifier          = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Avatar
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(channel.accentColor.copy(alpha = 0.18f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The avatar shows just the first character of the name (none for an empty
                // name), tinted with the accent colour.
                Text(
                    text       = channel.name.take(1),
                    color      = channel.accentColor,
                    fontWeight = FontWeight.Bold,
                    style      = MaterialTheme.typography.titleMedium,
                )
            }

            // This is the gap between the avatar and the text column.
            Spacer(Modifier.width(12.dp))

            // Info
            Column(modifier = Modifier.weight(1f)) {
                // Name, verified mark and unread badge share one row, and the two markers come
                // after the name only when their conditions hold.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text       = channel.name,
                        color      = textPrimary,
                        style      = MaterialTheme.typography.titleSmall,
                    )
                    // The verified icon is drawn only for verified channels, with its own 4dp
                    // spacer so unverified names have no trailing gap.
                    if (channel.isVerified) {
                        Spacer(Modifier.width(4.dp))
                        Icon(
                            Icons.Filled.Verified,
                            contentDescription = null,
                            modifier           = Modifier.size(14.dp),
                            tint               = hermesBlue60,
                        )
                    }
                    // The badge appears only for a positive count, so zero hides it; a count of 3
                    // shows a badge reading "3".
                    if (channel.newMessages > 0) {
                        Spacer(Modifier.width(6.dp))
                        Badge(containerColor = hermesPurple40) {
                            Text("${channel.newMessages}", color = Color.White)
                        }
                    }
                }

                // This is a small 2dp gap between the name row and the description.
                Spacer(Modifier.height(2.dp))
                // The description is cut to one line. A null description is mapped to an empty
                // string, which still takes up this line's height.
                Text(
                    text  = channel.description,
                    color = textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines   = 1,
                )

                // This is a 5dp gap before the footer row with the member count and category.
                Spacer(Modifier.height(5.dp))

                // The footer shows the member count next to a people icon, then the category chip.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Filled.People,
                        contentDescription = null,
                        modifier           = Modifier.size(12.dp),
                        tint               = textTertiary,
                    )
                    Spacer(Modifier.width(3.dp))
                    // members is already a string, built by the mapper from the numeric count.
                    Text(channel.members, color = textTertiary,
                        style = MaterialTheme.typography.labelSmall)
                    // This is an 8dp gap between the member count and the category chip.
                    Spacer(Modifier.width(8.dp))
                    // The category chip uses the accent colour at 15% alpha as its background, and
                    // the same colour at full strength for its text.
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = channel.accentColor.copy(alpha = 0.15f),
                    ) {
                        // With the mapper in this file the category is always "Community", so
                        // every card shows the same chip text.
                        Text(
                            text     = channel.category,
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                            color    = channel.accentColor,
                            style    = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }

            // This gap separates the text column from the Join or Joined button.
            Spacer(Modifier.width(8.dp))

            // Join / Joined button
            if (channel.isJoined) {
                // Joined channels get an outlined button with accent-coloured text, which sets
                // them apart from the filled Join button.
                OutlinedButton(
                    onClick        = {},
                    modifier       = Modifier.height(34.dp),
                    shape          = RoundedCornerShape(10.dp),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                ) {
                    // The text keeps the same label style and weight as "Join", so the button's
                    // size stays steady when the state changes.
                    Text("Joined",
                        style      = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.SemiBold,
                        color      = hermesPurple80)
                }
            } else {
                // Both buttons are fixed at 34dp high with 12dp side padding, so switching between
                // them does not change the row height.
                Button(
                    onClick        = onJoin,
                    modifier       = Modifier.height(34.dp),
                    shape          = RoundedCornerShape(10.dp),
                    colors         = ButtonDefaults.buttonColors(containerColor = hermesPurple40),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                ) {
                    // This button relies on onJoin. Its default is an empty lambda, and the screen
                    // passes model.join with this card's id.
                    Text("Join",
                        style      = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}

/**
 * Converts a network DTO to the display model. A null description becomes "", memberCount becomes
 * its plain decimal text (1200 becomes "1200", with no grouping), and unreadCount drives the
 * badge.
 */
private fun ChannelDto.toChannelItem(isJoined: Boolean): ChannelItem =
    ChannelItem(
        id           = id,
        name         = name,
        description  = description ?: "",
        members      = "$memberCount",
        category     = "Community",
        isVerified   = isVerified,
        isJoined     = isJoined,
        newMessages  = unreadCount,
    )
