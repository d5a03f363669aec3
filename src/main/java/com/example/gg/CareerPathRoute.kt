/*
 * Adds the "career_path" destination to a navigation graph and passes its screen the navigation
 * controller and the shared player list.
 */
package com.example.gg

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.CareerPathRoute(
    navController: NavHostController,
    playersState: SnapshotStateList<FootballPlayer>
) {
    composable(
        route = "career_path",
    ) {
        CareerPathGameScreen(navController, playersState)
    }
}
