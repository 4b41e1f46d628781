/*
 * Holds two fixed composable bodies that each draw a one-line attachment card. Each card is a
 * padded row with an 18dp tinted icon, an 8dp gap, and then a dim caption stacked above a bold
 * value. Both lambdas live in object fields, so one instance is created and every caller that
 * passes them as content shares it. Their texts are hard-coded, so each card shows the same values
 * wherever it appears.
 */
package com.ralvalor.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesCyan

object ComposableSingletonsMessageBubbleKt {
  /**
   * This card uses an amber wallet icon, a caption and a fixed amount string. It reads no state,
   * so it renders the same way every time.
   */
  internal val lambda1: @Composable () -> Unit =
      @Composable {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
          // A null content description marks the icon as decorative for accessibility services, so
          // the two text lines carry the meaning.
          Icon(Icons.Filled.AccountBalanceWallet, null, modifier = Modifier.size(18.dp),
              tint = hermesAmber)
          Spacer(Modifier.width(8.dp))
          Column(verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start) {
            // The caption's 0.7 alpha makes it read dimmer than the full-white value below. Alpha,
            // font weight and typography style are the only things that separate the two lines.
            Text("Token Transfer", color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelSmall)
            Text("0.5 ETH", color = Color.White, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium)
          }
        }
      }

  /**
   * This uses the same layout as lambda1, with a cyan image icon and different fixed texts.
   * Padding or spacing changed in one card should be copied to the other to keep them matching.
   */
  internal val lambda2: @Composable () -> Unit =
      @Composable {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
          Icon(Icons.Filled.Image, null, modifier = Modifier.size(18.dp), tint = hermesCyan)
          Spacer(Modifier.width(8.dp))
          Column(verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start) {
            Text("NFT Shared", color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelSmall)
            Text("Bored Ape #4521", color = Color.White, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium)
          }
        }
      }
}
