/*
 * Adds the "password_game_rules" destination. Its start action pushes "password_setup" without
 * popping, so Back returns to the rules.
 */
package com.example.gg

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.PasswordGameRulesRoute(
    navController: NavHostController
) {
    composable("password_game_rules") {
        PasswordGameRulesScreen(
            onStartGame = {
                navController.navigate("password_setup")
            }
        )
    }
}
