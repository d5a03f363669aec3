/*
 * Adds the "speed_run" destination, whose screen receives only the navigation controller.
 */
package com.example.gg

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.SpeedRunRoute(navController: NavHostController) {
    composable(
        route = "speed_run"
    ) {
        SpeedRunGameScreen(navController)
    }
}
