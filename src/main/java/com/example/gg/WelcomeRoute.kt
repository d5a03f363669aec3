/*
 * Adds the "welcome" destination. It moves on to "home" and removes itself from the back stack, so
 * Back does not show it again.
 */
package com.example.gg

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.WelcomeRoute(
    navController: NavHostController
) {
    composable("welcome") {
        WelcomeScreen(
            onNavigateNext = {
                navController.navigate("home") {
                    popUpTo("welcome") { inclusive = true }
                }
            }
        )
    }
}
