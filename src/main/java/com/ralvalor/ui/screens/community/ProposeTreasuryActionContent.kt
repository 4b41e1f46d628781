package com.ralvalor.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Ballot
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Externalized Composable lambda. */
internal object ProposeTreasuryActionContent {

/**
 * Row content only: icon, 8dp gap, then label. It matches the content of the button in
 * ProposeTreasuryActionButton, so edits to one should be mirrored in the other.
 */
@Composable
operator fun RowScope.invoke() { Icon(Icons.Filled.Ballot, null, tint = Color.White); Spacer(Modifier.width(8.dp)); Text("Propose Treasury Action", color = Color.White) }}
