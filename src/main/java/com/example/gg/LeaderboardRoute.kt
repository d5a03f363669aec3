/*
 * Adds the "leaderboard" destination, whose screen receives only the navigation controller.
 */
package com.example.gg

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.LeaderboardRoute(navController: NavHostController) {
    composable(
        route = "leaderboard"
    ) {
        LeaderboardScreen(navController)
    }
}
