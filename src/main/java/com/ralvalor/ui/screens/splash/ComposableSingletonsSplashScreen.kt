/*
 * Stores a composable lambda that paints a three-stop linear gradient, clipped to 28dp rounded
 * corners, behind one centred glyph. The box uses fillMaxSize, so the badge's size and aspect come
 * entirely from the space its caller gives it.
 */
package com.ralvalor.ui.screens.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.gradientEnd
import com.ralvalor.ui.theme.gradientMid
import com.ralvalor.ui.theme.gradientStart

// Rounded gradient badge with a centred glyph, shown on the splash screen.
internal val splashLogo: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(listOf(gradientStart, gradientMid, gradientEnd)),
                RoundedCornerShape(28.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The escaped character is drawn in white at extra-bold weight over the gradient, so it
        // stays readable whatever the three theme colours are.
        Text(
            text = "\u4e2d",
            color = Color.White,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.displaySmall
        )
    }
}
