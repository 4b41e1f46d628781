/*
 * Describes one onboarding screen: an icon with its tint, a background tint, a title and body
 * text.
 */
package com.ralvalor.ui.screens.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class OnboardingPage(
    val icon: ImageVector,
    val iconTint: Color,
    val bgTint: Color,
    val title: String,
    val description: String
)
