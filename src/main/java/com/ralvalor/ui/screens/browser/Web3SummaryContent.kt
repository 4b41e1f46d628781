/*
 * Shows the humanSummary text of a Web3 approval request in the primary text color at 13sp with
 * 12dp padding on every side, one step larger than the 12sp origin line.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.browser.Web3ApprovalRequest
import com.ralvalor.ui.theme.textPrimary

@Composable
internal fun Web3SummaryBlock(request: Web3ApprovalRequest) {
    Text(
        text     = request.humanSummary,
        modifier = Modifier.padding(12.dp),
        color    = textPrimary,
        fontSize = 13.sp,
    )
}
