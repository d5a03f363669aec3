/*
 * Adds the password game's play destination. It reads two team values and a target count from the
 * route path and passes them, with the shared player list, to the play screen.
 */
package com.example.gg

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.PasswordGamePlayRoute(
    playersState: SnapshotStateList<FootballPlayer>,
    navController: NavHostController
) {
    composable(
        route = "password_play/{t1}/{t2}/{target}",
        arguments = listOf(
            navArgument("t1") { type = NavType.StringType },
            navArgument("t2") { type = NavType.StringType },
            navArgument("target") { type = NavType.StringType }
        )
    ) { backStackEntry ->
        val t1 = backStackEntry.arguments?.getString("t1") ?: ""
        // A missing team argument becomes an empty string.
        val t2 = backStackEntry.arguments?.getString("t2") ?: ""
        val targetString = backStackEntry.arguments?.getString("target") ?: "10"
        // A target that is missing or not a whole number falls back to 10. For example, "abc"
        // gives 10 and "15" gives 15.
        val target = targetString.toIntOrNull() ?: 10

        PasswordGamePlayScreen(
            teamA = t1,
            teamB = t2,
            targetCorrectAnswers = target,
            playersState = playersState,
            onFinish = {
                // Връщаме се в Home
                navController.navigate("home") {
                    // When "home" is already on the back stack, it is removed along with every
                    // entry above it before a new "home" is pushed. This way Back does not reopen
                    // the finished game.
                    popUpTo("home") { inclusive = true }
                }
            }
        )
    }
}
