/*
 * A lazy-list item holding two buttons in a full-width Row: a filled one and an outlined Deposit
 * one. Both use weight(1f), so they split the width left after the 10 dp gap evenly. For example,
 * a 360 dp row gives each button (360 − 10) / 2 = 175 dp. Top alignment keeps their tops level if
 * their heights differ.
 */
package com.ralvalor.ui.screens.treasury

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesPurple40

internal val TreasuryActionButtons: @Composable LazyItemScope.() -> Unit = {
    // Primary action buttons
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Only the container color is overridden, to hermesPurple40. The other colors keep the
        // ButtonDefaults values.
        Button(
            onClick = {},
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = hermesPurple40,
            ),
            content = `TreasuryDashboardLambda$lambda$7`,
        )
        // Uses the default outlined colors, and its icon-and-label row comes from
        // DepositButtonContent.
        OutlinedButton(
            onClick = {},
            modifier = Modifier.weight(1f),
            content = DepositButtonContent,
        )
    }
}
