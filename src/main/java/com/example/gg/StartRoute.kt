/*
 * Adds the "start" destination. Its start action opens "welcome" for a logged-in user and "auth"
 * otherwise.
 */
package com.example.gg

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.StartRoute(
    isLoggedIn: Boolean,
    navController: NavHostController
) {
    composable("start") {
        StartScreen(
            onStart = {
                val nextRoute = if (isLoggedIn) "welcome" else "auth"
                navController.navigate(nextRoute) {
                    // Including "start" in the pop keeps Back from returning to it.
                    popUpTo("start") { inclusive = true }
                }
            }
        )
    }
}
