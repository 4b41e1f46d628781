/*
 * Renders the filled back-arrow icon, tinted textPrimary, as a decorative icon with no content
 * description for accessibility services.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.textPrimary

@Composable
private fun ArrowBackIcon() {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = null,
        tint = textPrimary
    )
}
