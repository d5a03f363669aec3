/*
 * Pairs a title and colour with the inclusive level range that LevelSystem.getTier matches
 * against.
 */
package com.example.gg

import androidx.compose.ui.graphics.Color

data class LevelTier(
    val title: String,
    val color: Color,
    val levelRange: IntRange
)
