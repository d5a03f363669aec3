/*
 * Adds the "guess_club" destination to a navigation graph and passes its screen the navigation
 * controller and the shared player list.
 */
package com.example.gg

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.GuessClubRoute(
    navController: NavHostController,
    playersState: SnapshotStateList<FootballPlayer>
) {
    composable(
        route = "guess_club",
    ) {
        GuessClubGameScreen(navController, playersState)
    }
}
