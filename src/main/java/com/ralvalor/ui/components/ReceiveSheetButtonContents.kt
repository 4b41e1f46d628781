/*
 * Provides shared content for a copy button and a share button. Each one lays out an 18dp icon, a
 * 6dp gap and a text label inside the button's row.
 */
package com.ralvalor.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ReceiveSheetButtonContents {
  internal val copyButtonContent: @Composable RowScope.() -> Unit =
      @Composable {
        // The icon has no content description because the label next to it already names the
        // action.
        Icon(Icons.Default.ContentCopy, null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text("Copy")
      }

  /**
   * This mirrors copyButtonContent with the same icon size and gap, so the two buttons line up
   * when shown together.
   */
  internal val shareButtonContent: @Composable RowScope.() -> Unit =
      @Composable {
        Icon(Icons.Default.Share, null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text("Share")
      }
}
