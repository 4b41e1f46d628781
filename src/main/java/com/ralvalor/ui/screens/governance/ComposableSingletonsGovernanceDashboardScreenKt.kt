/*
 * Defines fixed composable content for a governance dashboard: a bold title, a back-arrow icon, an
 * add icon inside a button, a row of three summary tiles, and small "Against" and "For" labels.
 * Each piece is stored once as a lambda and passed wherever content is expected, and no state is
 * shared among them.
 */
package com.ralvalor.ui.screens.governance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary

object ComposableSingletonsGovernanceDashboardScreenKt {

    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "Governance",
            color = textPrimary,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
            tint = textPrimary,
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "New Proposal",
            tint = hermesPurple80,
        )
    }

    /**
     * The RowScope receiver lets this run inside a row, and its button shows the add icon from
     * lambda_3, which it reads when composed.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = {},
            content = lambda_3,
        )
    }

    // Summary tiles: value above its label
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The three value and label pairs are fixed strings, so "67%" is shown as written and
            // is not computed from the "4" and "2" tiles.
            for ((v, l) in listOf("4" to "Total", "2" to "Active", "67%" to "Turnout")) {
                // Weight 1 on each of the three tiles gives every tile an equal share of the row
                // width that remains after the two 10 dp gaps.
                Surface(shape = RoundedCornerShape(10.dp), color = MaterialTheme.colorScheme.surface, modifier = Modifier.weight(1f)) {
                    Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(v, color = hermesPurple80, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Text(l, color = textTertiary, fontSize = 12.sp)
                    }
                }
            }
        }
    }

    /**
     * The RowScope receiver means this label can only be placed inside a row, such as a button's
     * content.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text("Against", fontSize = 12.sp)
    }

    /**
     * Like lambda_6, this is a small row-scoped label and holds no vote count of its own.
     */
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text("For", fontSize = 12.sp)
    }
}
