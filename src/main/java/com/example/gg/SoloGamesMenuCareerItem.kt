/*
 * Renders the career-path tile of the solo-games grid as a SoloGameButton that shows the best XP
 * score and navigates to the career_path route when clicked.
 */
package com.example.gg

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timeline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

internal class SoloGamesMenuCareerItem(
    private val careerHighScore: Int,
    private val navController: NavController
) {
    @Composable
    fun LazyGridItemScope.Content() {
        // The click lambda is remembered per navController, so recompositions with the same
        // controller reuse one instance.
        SoloGameButton(
            title = "مسيرة اللاعب",
            subtitle = "أفضل نتيجة: $careerHighScore XP",
            icon = Icons.Default.Timeline,
            onClick = remember(navController) { { navController.navigate("career_path") } }
        )
    }
}
