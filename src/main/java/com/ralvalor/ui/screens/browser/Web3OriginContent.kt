/*
 * Shows the origin string of a Web3 approval request as one small blue line of text, padded 10dp
 * left and right and 4dp above and below, with the string shown unchanged.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.browser.Web3ApprovalRequest
import com.ralvalor.ui.theme.hermesBlue40

@Composable
internal fun Web3OriginRow(request: Web3ApprovalRequest) {
    Text(
        text     = request.origin,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
        color    = hermesBlue40,
        fontSize = 12.sp,
    )
}
