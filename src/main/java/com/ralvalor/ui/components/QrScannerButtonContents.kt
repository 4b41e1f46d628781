/*
 * Holds two fixed button labels. Their RowScope receiver lets them fill a Material button's
 * content slot directly, and each lambda is created once and shared.
 */
package com.ralvalor.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object QrScannerButtonContents {
  internal val grantCameraButtonContent: @Composable RowScope.() -> Unit =
      @Composable {
        Text(text = "Grant camera access")
      }

  internal val cancelButtonContent: @Composable RowScope.() -> Unit =
      @Composable {
        Text(text = "Cancel")
      }
}
