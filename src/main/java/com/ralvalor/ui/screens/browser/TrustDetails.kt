/*
 * Renders a full-width, padded column for a tab's trust result. It shows one bold line chosen from
 * tab.trust.level, followed by one bullet line for each entry in tab.trust.reasons.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.browser.TrustLevel
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary

/**
 * Trust detail panel: the trust level label followed by its reasons.
 */
internal class TrustDetails(val tab: BrowserTab) {
    @Composable
    fun Content() {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            // This when is used as an expression with no else branch, so it must cover every
            // TrustLevel; a new level needs a label here before the code compiles.
            val label = when (tab.trust.level) {
                TrustLevel.VERIFIED -> "✅ Verified — on-chain ownership confirmed"
                TrustLevel.NEUTRAL -> "🔒 Secure connection"
                TrustLevel.CAUTION -> "⚠ Proceed with caution"
                TrustLevel.DANGER -> "⛔ Danger — possible phishing"
            }
            Text(label, color = textPrimary,
                fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            // Gap between the heading and the reasons.
            Spacer(modifier = Modifier.height(4.dp))
            // An empty reasons list leaves only the label. Otherwise the reasons keep their list
            // order, each with a bullet prefix.
            tab.trust.reasons.forEach { reason ->
                Text("• $reason", color = textSecondary, fontSize = 12.sp)
            }
        }
    }
}
