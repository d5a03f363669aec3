/*
 * Adds the "auth" destination, opening "welcome" after sign-in succeeds.
 */
package com.example.gg

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.AuthRoute(
    navController: NavHostController
) {
    composable("auth") {
        AuthScreen(
            onAuthSuccess = {
                navController.navigate("welcome") {
                    // Including "auth" in the pop keeps Back on "welcome" from returning to
                    // sign-in.
                    popUpTo("auth") { inclusive = true }
                }
            }
        )
    }
}
