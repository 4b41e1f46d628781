/*
 * A lazy-list section heading showing Recent Transactions in semi-bold textPrimary. As a
 * LazyItemScope lambda, it can be passed straight in as an item's content.
 */
package com.ralvalor.ui.screens.treasury

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.ralvalor.ui.theme.textPrimary

internal val RecentTransactionsHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Recent Transactions",
        color = textPrimary,
        fontWeight = FontWeight.SemiBold,
    )
}
