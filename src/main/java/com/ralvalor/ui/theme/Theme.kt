/*
 * Chooses a dark or light Material 3 color scheme from one flag, keeps the system bars matched to
 * that scheme's background, and gives the scheme and the app typography to all content inside. The
 * dark scheme is the default when no flag is passed.
 */
package com.ralvalor.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * These are the dark theme colors; the two error container colors are the only ones here given as
 * inline values rather than named palette colors.
 */
private val DarkColorScheme = darkColorScheme(
    primary = HermesPurple80,
    onPrimary = HermesPurple20,
    primaryContainer = HermesPurple40,
    onPrimaryContainer = HermesPurple80,
    inversePrimary = HermesPurple40,
    secondary = HermesBlue80,
    onSecondary = HermesBlue20,
    secondaryContainer = HermesBlue40,
    onSecondaryContainer = HermesBlue80,
    tertiary = HermesCyan,
    onTertiary = Dark800,
    tertiaryContainer = Dark600,
    onTertiaryContainer = HermesCyan,
    background = Dark900,
    onBackground = TextPrimary,
    surface = Dark800,
    onSurface = TextPrimary,
    surfaceVariant = Dark700,
    onSurfaceVariant = TextSecondary,
    surfaceTint = HermesPurple40,
    inverseSurface = Light100,
    inverseOnSurface = TextPrimaryLight,
    error = HermesRed,
    onError = Dark800,
    errorContainer = Color(0xFF93000A),
    onErrorContainer = Color(0xFFFFDAD6),
    outline = Dark400,
    outlineVariant = Dark300,
    scrim = ScrimDark
)

/**
 * These are the light theme colors; besides the two error container colors, the scrim is also an
 * inline value here.
 */
private val LightColorScheme = lightColorScheme(
    primary = HermesPurple40,
    onPrimary = Light50,
    primaryContainer = HermesPurple80,
    onPrimaryContainer = HermesPurple10,
    inversePrimary = HermesPurple80,
    secondary = HermesBlue40,
    onSecondary = Light50,
    secondaryContainer = HermesBlue80,
    onSecondaryContainer = HermesBlue10,
    tertiary = HermesBlue60,
    onTertiary = Light50,
    tertiaryContainer = HermesBlue80,
    onTertiaryContainer = HermesBlue10,
    background = Light50,
    onBackground = TextPrimaryLight,
    surface = Light50,
    onSurface = TextPrimaryLight,
    surfaceVariant = Light100,
    onSurfaceVariant = TextSecondaryLight,
    surfaceTint = HermesPurple40,
    inverseSurface = Dark700,
    inverseOnSurface = TextPrimary,
    error = Error,
    onError = Light50,
    errorContainer = Color(0xFFFFDAD6),
    onErrorContainer = Color(0xFF410002),
    outline = Light300,
    outlineVariant = Light200,
    scrim = Color(0xCC000000)
)

@Composable
fun RalvaLorTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    // Switching schemes reruns SystemAppearance with the new background, because its SideEffect
    // runs again after each recomposition.
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    // Keep the system bar colors and icons in step with the current theme.
    SystemAppearance(darkTheme = darkTheme, backgroundColor = colorScheme.background)

    // Content reads colors and typography from MaterialTheme, so anything composed outside this
    // call gets the Material defaults instead of these schemes.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = HermesTypography,
        content = content
    )
}
