/*
 * Wraps content in MaterialTheme with a single fixed dark colour scheme. There is no light or
 * dynamic variant.
 */
package com.example.gg.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Dark navy surfaces with the cyan accent used across the screens.
private val GGColorScheme = darkColorScheme(
    primary = Color(0xFF00E5FF),
    onPrimary = Color(0xFF003135),
    background = Color(0xFF0A1929),
    onBackground = Color.White,
    surface = Color(0xFF132F4C),
    onSurface = Color.White,
    error = Color(0xFFFF5252)
)

@Composable
fun GGTheme(content: @Composable () -> Unit) {
    // Everything inside content that reads MaterialTheme.colorScheme gets these colours.
    MaterialTheme(colorScheme = GGColorScheme, content = content)
}
