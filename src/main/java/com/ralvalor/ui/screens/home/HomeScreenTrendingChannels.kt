/*
 * Renders the home trending-channels section: a header whose "See all" action opens the channels
 * list, then a horizontally scrolling row of channel cards. The channel list is fixed when the
 * class is constructed. Each card navigates to a detail route built from its channel's id.
 */
package com.ralvalor.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.ralvalor.ui.navigation.Screen

private class HomeScreenTrendingChannels(
    private val navController: NavController,
    private val trendingChannels: List<TrendingChannel>,
) {
    @Composable
    fun LazyItemScope.Content() {
        SectionHeader("Trending Channels", "See all", { navController.navigate(Screen.Channels.route) },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
        LazyRow(modifier = Modifier.padding(bottom = 8.dp), contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Items are looked up by position. An empty list gives an empty row, but the header
            // above still shows.
            items(trendingChannels.size) { i ->
                val ch = trendingChannels[i]
                // The lambda captures ch, so each card routes to its own channel id.
                TrendingChannelCard(ch, onClick = { navController.navigate(Screen.ChannelDetail.createRoute(ch.id)) })
            }
        }
    }
}
