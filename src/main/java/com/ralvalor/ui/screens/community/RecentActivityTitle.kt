/*
 * Shows the fixed "Recent Activity" heading in titleMedium and textPrimary; as a LazyItemScope
 * extension it can only be called within lazy list item content.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.textPrimary

@Composable
private fun LazyItemScope.RecentActivityTitle() {
    Text(
        "Recent Activity",
        style = MaterialTheme.typography.titleMedium,
        color = textPrimary
    )
}
