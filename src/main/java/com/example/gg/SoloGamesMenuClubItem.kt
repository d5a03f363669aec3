/*
 * Draws the guess-the-club tile in the solo-games grid: a SoloGameButton that shows clubHighScore
 * as XP and opens the guess_club route on click.
 */
package com.example.gg

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shield
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

internal class SoloGamesMenuClubItem(
    private val clubHighScore: Int,
    private val navController: NavController
) {
    @Composable
    fun LazyGridItemScope.Content() {
        // Keying remember on navController rebuilds the click handler only when a different
        // controller is passed in.
        SoloGameButton(
            title = "خمن النادي",
            subtitle = "أفضل نتيجة: $clubHighScore XP",
            icon = Icons.Default.Shield,
            onClick = remember(navController) { { navController.navigate("guess_club") } }
        )
    }
}
