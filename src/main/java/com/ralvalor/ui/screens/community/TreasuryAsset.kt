/*
 * Holds one treasury asset's symbol, preformatted amount and USD text, and display color.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.ui.graphics.Color

internal data class TreasuryAsset(
    val symbol: String,
    val amount: String,
    val usdValue: String,
    val color: Color
)
