package com.ralvalor.ui.theme

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Re-syncs the system bar colors and icon appearance with the active theme
 * whenever it changes; [backgroundColor] is that theme's background.
 */
@Composable
public fun SystemAppearance(darkTheme: Boolean, backgroundColor: Color) {
    val view = LocalView.current

    // Preview and edit mode have no Activity window, so the bar update is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colors are applied again
        // on each recomposition.
        SideEffect {
            // The view's context is assumed to be an Activity. Any other context makes this cast
            // throw.
            val window = (view.context as Activity).window
            window.statusBarColor = backgroundColor.toArgb()
            window.navigationBarColor = backgroundColor.toArgb()
            val controller = WindowCompat.getInsetsController(window, view)
            // Icons must contrast with the surface behind them: light icons
            // for the dark theme, dark icons for the light theme.
            controller.isAppearanceLightStatusBars = !darkTheme
            controller.isAppearanceLightNavigationBars = !darkTheme
        }
    }
}
