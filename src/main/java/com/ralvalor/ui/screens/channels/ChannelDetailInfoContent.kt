/*
 * Lays out a channel's details as label/value rows in a padded column. It first builds a list of
 * pairs from the channel, then turns each pair into a full-width row with the label on the left
 * and the value on the right, with dividers between rows.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.ui.theme.dividerDark
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary

internal class ChannelDetailInfoContent(
	private val ch: ChannelDto
) {
	@Composable
	operator fun invoke() {
		Column(
			modifier = Modifier.padding(16.dp),
			verticalArrangement = Arrangement.spacedBy(12.dp)
		) {
			// Label/value rows; invite link and verified rows only appear when applicable
			val infoRows: List<Pair<String, String>> = buildList {
				// Lowercases the whole type, then uppercases only the first character, e.g.
				// "GROUP" becomes "Group".
				add("Type" to ch.type.lowercase().replaceFirstChar { it.uppercase() })
				add("Members" to ch.memberCount.toString())
				// Private is checked first, so a channel that is both private and token-gated
				// shows "Private"; with neither flag it shows "Public".
				add(
					"Visibility" to if (ch.isPrivate)
						"Private"
					else if (ch.isTokenGated) "Token-gated" else "Public"
				)
				ch.inviteLink?.also {
					add("Invite link" to it)
				}
				if (ch.isVerified) {
					add("Verified" to "Yes")
				}
			}
			infoRows.forEachIndexed { index, (label, value) ->
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.SpaceBetween
				) {
					Text(
						text = label,
						style = MaterialTheme.typography.bodySmall,
						color = textTertiary
					)
					Text(
						text = value,
						style = MaterialTheme.typography.bodySmall,
						color = textPrimary
					)
				}
				// Dividers go only between rows: with five rows, four dividers are drawn and none
				// follows the last row.
				if (index < infoRows.lastIndex) {
					Divider(color = dividerDark)
				}
			}
		}
	}
}
