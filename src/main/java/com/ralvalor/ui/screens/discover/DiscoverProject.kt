package com.ralvalor.ui.screens.discover

import androidx.compose.ui.graphics.Color

/**
 * Private to this file, so only code here can construct or read it.
 */
private data class DiscoverProject(
    val id: String,
    val name: String,
    val tagline: String,
    val category: String,
    val traction: String,
    val isVerified: Boolean,
    val accentColor: Color
)
