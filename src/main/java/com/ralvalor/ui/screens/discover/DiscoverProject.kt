package com.ralvalor.ui.screens.discover

import androidx.compose.ui.graphics.Color

/**
 * A project as a Discover card shows it.
 */
internal data class DiscoverProject(
    val id: String,
    val name: String,
    val tagline: String,
    val category: String,
    val traction: String,
    val isVerified: Boolean,
    val accentColor: Color
)
