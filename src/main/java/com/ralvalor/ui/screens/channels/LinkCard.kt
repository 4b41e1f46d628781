/*
 * Shows a link in a rounded dark card with copy and share buttons, and hands both actions to the
 * supplied PlatformActions. It is built as a lazy list item. The card fills the available width,
 * and its row centres the text and the icons vertically.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.PlatformActions
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.hermesBlue80

@Composable
internal fun LazyItemScope.LinkCard(
    link: String,
    actions: PlatformActions,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = dark800,
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight of 1f gives the text all the width left over after the two icon buttons,
            // so a long link wraps rather than pushing the buttons out of the row.
            Text(
                text = link,
                modifier = Modifier.weight(1f),
                color = hermesBlue80,
                fontSize = 13.sp,
            )
            // Copies the link text exactly as shown, with nothing added.
            IconButton(onClick = { actions.copyToClipboard(link) }) {
                Icon(
                    Icons.Outlined.ContentCopy,
                    contentDescription = "Copy link",
                    tint = hermesBlue80,
                )
            }
            // Shares the link and passes a fixed message string as the second argument.
            IconButton(onClick = { actions.shareText(link, "Join my community on Nakamoto") }) {
                Icon(
                    Icons.Outlined.Share,
                    contentDescription = "Share link",
                    tint = hermesBlue80,
                )
            }
        }
    }
}
