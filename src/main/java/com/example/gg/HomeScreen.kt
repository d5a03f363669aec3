/*
 * Shows the signed-in home: a scaffold with a bottom bar, a level header, the content of the
 * selected tab, and a dialog whenever a level-up is pending. The XP, the user's name and the
 * level-up event are all state owned outside this screen, so changes made by the games or the
 * activity recompose it directly. Every level figure in the header is derived from the total XP
 * through LevelSystem. The solo-games menu reads the high scores from the user's Firestore
 * document.
 */
package com.example.gg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Password
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

@Composable
fun HomeScreen(
    navController: NavHostController,
    auth: FirebaseAuth,
    totalXpState: MutableLongState,
    activity: MainActivity,
    levelUpEvent: MutableState<Int?>
) {
    // The selected tab is held here and handed to the bar content as the state object itself, not
    // as its value.
    val selectedTab = remember { mutableIntStateOf(0) }
    Scaffold(
        containerColor = Color(0xFF0A1929),
        bottomBar = {
            NavigationBar(containerColor = Color(0xFF132F4C)) { HomeScreenNavigationBarContent(selectedTab)(this) }
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            LevelHeader(activity.userNameState.value, totalXpState.longValue)
            // Tab indices map to content as follows: 0 is the solo games, 1 the group game, 2 the
            // profile and 3 the leaderboard. Any other value shows only the header.
            when (selectedTab.intValue) {
                // With no signed-in user the uid is null, and the menu shows every high score as
                // 0.
                0 -> SoloGamesMenu(navController, auth.currentUser?.uid)
                1 -> SoloGameButton("كلمة السر", "لعبة جماعية بين فريقين", Icons.Default.Password) {
                    navController.navigate("password_game_rules")
                }
                2 -> ProfileScreen(navController, auth, totalXpState.longValue, activity.userNameState.value)
                3 -> LeaderboardScreen(navController)
            }
        }
    }

    // The dialog stays up while levelUpEvent holds a level. Both dismissing and confirming set it
    // back to null, which removes the dialog.
    levelUpEvent.value?.let { level ->
        AlertDialog(
            onDismissRequest = { levelUpEvent.value = null },
            confirmButton = { TextButton(onClick = { levelUpEvent.value = null }) { Text("حسناً") } },
            title = { Text("🎉 مستوى جديد!") },
            text = { Text("مبروك! وصلت إلى المستوى $level (${LevelSystem.getTier(level).title})") }
        )
    }
}

@Composable
private fun LevelHeader(name: String, totalXp: Long) {
    val level = LevelSystem.getLevelFromXp(totalXp)
    val tier = LevelSystem.getTier(level)
    Column(
        Modifier.fillMaxWidth().background(Color(0xFF132F4C)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(name, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("المستوى $level", color = Color.White)
            Text(tier.title, color = tier.color, fontWeight = FontWeight.Bold)
        }
        // Progress is passed as a lambda, so the indicator reads it when it draws. The text below
        // shows getXpInCurrentLevel over getRequiredXpForNextLevel for the same total.
        LinearProgressIndicator(
            progress = { LevelSystem.getProgressToNextLevel(totalXp) },
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF00E5FF)
        )
        Text(
            "${LevelSystem.getXpInCurrentLevel(totalXp)} / ${LevelSystem.getRequiredXpForNextLevel(totalXp)} XP",
            color = Color.White.copy(alpha = 0.7f)
        )
    }
}

@Composable
private fun SoloGamesMenu(navController: NavHostController, uid: String?) {
    var userDoc by remember { mutableStateOf<DocumentSnapshot?>(null) }
    // Keyed on uid, so the document is fetched again only when the user changes. A null uid skips
    // the fetch and leaves userDoc null.
    LaunchedEffect(uid) {
        uid?.let { Firebase.firestore.collection("users").document(it).get().addOnSuccessListener { doc -> userDoc = doc } }
    }
    // Reads a score field as a Long and narrows it to Int. It falls back to 0 while the document
    // is loading, when there is no document, or when the field is absent.
    fun highScore(key: String) = userDoc?.getLong(key)?.toInt() ?: 0
    val career = SoloGamesMenuCareerItem(highScore("careerHighScore"), navController)
    val club = SoloGamesMenuClubItem(highScore("clubHighScore"), navController)
    val speedRun = SoloGamesMenuSpeedRunItem(highScore("speedRunHighScore"), navController)
    // Two fixed columns, so the three items fill one full row and start a second.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { with(career) { Content() } }
        item { with(club) { Content() } }
        item { with(speedRun) { Content() } }
    }
}
