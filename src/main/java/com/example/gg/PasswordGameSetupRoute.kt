/*
 * Adds the "password_setup" destination. It builds the play route by placing both team values and
 * the target directly into the path.
 */
package com.example.gg

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.PasswordGameSetupRoute(
    navController: NavHostController
) {
    composable("password_setup") {
        PasswordGameSetupScreen(
            onStartGame = { t1, t2, target ->
                navController.navigate("password_play/$t1/$t2/$target")
            }
        )
    }
}
