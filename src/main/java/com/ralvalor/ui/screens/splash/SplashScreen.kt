/*
 * Shows a 120dp logo centered on the theme background, then calls onFinished after 1500 ms.
 */
package com.ralvalor.ui.screens.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** Shows the logo for a moment, then hands over to [onFinished]. */
@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // Keyed on Unit, the effect starts once while the screen stays composed. If the screen leaves
    // before the delay ends, the coroutine is cancelled and onFinished never runs.
    LaunchedEffect(Unit) {
        delay(1500)
        onFinished()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier.size(120.dp)) { splashLogo() }
    }
}
