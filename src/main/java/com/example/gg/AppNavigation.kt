/*
 * Builds the app's navigation graph as one NavHost that starts at the "start" route. Most
 * destinations are added by route functions called in the graph builder's scope, and "home" is
 * declared inline. The states the activity owns (total XP, the shared player list and the pending
 * level-up) are passed down from here, so every screen that reads or changes them works on the
 * same instances.
 */
package com.example.gg

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.firebase.auth.FirebaseAuth

@Composable
fun AppNavigation(
    navController: NavHostController,
    auth: FirebaseAuth,
    totalXpState: MutableLongState,
    activity: MainActivity,
    playersState: SnapshotStateList<FootballPlayer>,
    levelUpEvent: MutableState<Int?>
) {
    NavHost(navController = navController, startDestination = "start") {
        StartRoute(auth.currentUser != null, navController)
        AuthRoute(navController)
        WelcomeRoute(navController)
        composable("home") { HomeScreen(navController, auth, totalXpState, activity, levelUpEvent) }
        CareerPathRoute(navController, playersState)
        GuessClubRoute(navController, playersState)
        SpeedRunRoute(navController)
        LeaderboardRoute(navController)
        PasswordGameRulesRoute(navController)
        PasswordGameSetupRoute(navController)
        PasswordGamePlayRoute(playersState, navController)
    }
}
