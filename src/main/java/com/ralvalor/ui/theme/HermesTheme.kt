package com.ralvalor.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The app theme's values, as set by [RalvaLorTheme]. */
object HermesTheme {
    /**
     * Returns whatever scheme the nearest MaterialTheme provides. Outside RalvaLorTheme, that is
     * the library default.
     */
    val colors: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
}
