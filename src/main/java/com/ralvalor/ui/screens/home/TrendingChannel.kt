/*
 * Holds one trending channel's display data, with the member count kept as text.
 */
package com.ralvalor.ui.screens.home

import androidx.compose.ui.graphics.Color

data class TrendingChannel(
    val id: String,
    val name: String,
    val members: String,
    val accentColor: Color
)
