/*
 * Wraps the asset row in a dark surface with 14 dp rounded corners; being a LazyItemScope
 * extension, it can only be called from inside a lazy list item.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dark700

// Card shown for each entry of the treasury list
@Composable
internal fun LazyItemScope.TreasuryItemContent(asset: TreasuryAsset) {
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = dark700,
    ) {
        TreasuryAssetContent(asset)
    }
}
