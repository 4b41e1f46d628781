/*
 * Builds the channel top-bar title from a separately supplied initial and a nullable ChannelDto. A
 * null ch is treated as still loading: the name shows a placeholder, no badge appears and the
 * count reads zero. The avatar is always drawn from initial, so it appears even before ch arrives.
 * invoke reads its state only from the constructor, so new values need a new instance.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.ui.theme.HermesBlue60
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.HermesPurple80
import com.ralvalor.ui.theme.TextPrimary
import com.ralvalor.ui.theme.TextSecondary

/**
 * Top bar title: a round avatar with the channel's initial, the channel name
 * (with a verified badge when applicable) and the member count.
 */
internal class ChannelInfoContent(
    private val initial: String,
    private val ch: ChannelDto?,
) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A 36dp circle filled with the purple tint at 22% opacity, with the initial centred
            // inside it.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(HermesPurple40.copy(alpha = 0.22f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The initial is rendered exactly as passed; nothing here trims it or derives it
                // from ch.
                Text(
                    initial,
                    color = HermesPurple80,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            // This gap separates the avatar from the text column, whose name row sits above the
            // member count.
            Spacer(Modifier.width(10.dp))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The channel may still be loading.
                    Text(
                        ch?.name ?: "Loading\u2026",
                        color = TextPrimary,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The null check smart-casts ch, so isVerified can be read directly. The
                    // badge, with its 4dp gap, is added only for a loaded channel that is
                    // verified.
                    if (ch != null && ch.isVerified) {
                        Spacer(Modifier.width(4.dp))
                        Icon(
                            Icons.Filled.Verified,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = HermesBlue60,
                        )
                    }
                }
                // With ch null the elvis yields 0, so the line reads "0 members". A loaded channel
                // with memberCount 42 reads "42 members".
                Text(
                    "${ch?.memberCount ?: 0} members",
                    color = TextSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
