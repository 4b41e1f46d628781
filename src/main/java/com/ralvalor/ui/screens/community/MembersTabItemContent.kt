/*
 * Draws one card of a lazy members list. The instance holds the member list, and each call looks
 * up the entry at the given index and builds a rounded dark card. The card has a circular initial
 * badge, the name stacked over the tokens text, and a role chip drawn by MembersTabRoleContent.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary

// Each member is (name, tokens, role).
class MembersTabItemContent(private val items: List<Triple<String, String, String>>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise the lookup throws IndexOutOfBoundsException.
        val (name, tokens, role) = items[index]
        Surface(shape = RoundedCornerShape(12.dp), color = dark700) {
            Row(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                // The badge shows the first character of the name, upper-cased, so "alice" shows
                // "A". An empty name makes first() throw NoSuchElementException.
                Box(modifier = Modifier.size(42.dp).background(hermesPurple40.copy(0.18f), CircleShape), contentAlignment = Alignment.Center) { Text(name.first().uppercaseChar().toString(), color = hermesPurple80, style = MaterialTheme.typography.titleSmall) }
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives this column all width left over after the badge, spacer and
                // chip, which pins the role chip to the card's end.
                Column(modifier = Modifier.weight(1f)) { Text(name, color = textPrimary, style = MaterialTheme.typography.bodyMedium); Text(tokens, color = textTertiary, style = MaterialTheme.typography.labelSmall) }
                // The chip reuses the badge's purple tint at 0.18 alpha so both accents match.
                Surface(shape = RoundedCornerShape(6.dp), color = hermesPurple40.copy(0.18f)) { MembersTabRoleContent(role) }
            }
        }
    }
}
