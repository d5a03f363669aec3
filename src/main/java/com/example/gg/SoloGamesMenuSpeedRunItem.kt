/*
 * Supplies the Speed Run tile for the solo-games grid, a SoloGameButton that displays speedRunHigh
 * as the best XP and navigates to speed_run when tapped.
 */
package com.example.gg

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

internal class SoloGamesMenuSpeedRunItem(
    private val speedRunHigh: Int,
    private val navController: NavController
) {
    @Composable
    fun LazyGridItemScope.Content() {
        // Remembering the lambda with navController as key keeps the same onClick across
        // recompositions until the controller changes.
        SoloGameButton(
            title = "Speed Run",
            subtitle = "أفضل نتيجة: $speedRunHigh XP",
            icon = Icons.Default.Speed,
            onClick = remember(navController) { { navController.navigate("speed_run") } }
        )
    }
}
