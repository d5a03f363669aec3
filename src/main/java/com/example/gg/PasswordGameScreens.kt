/*
 * Runs the two-team guessing game in three steps: a rules page, a setup form for the team names
 * and the winning target, and the play screen. Setup passes its checked values to onStartGame. The
 * play screen keeps both scores, whose turn it is and the current player in local state, and draws
 * players at random from the shared list. A team wins when its score reaches the target.
 */
package com.example.gg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PasswordGameRulesScreen(onStartGame: () -> Unit) {
    GGScreen {
        Text("كلمة السر", color = Color(0xFF00E5FF), fontSize = 28.sp, fontWeight = FontWeight.Bold)
        listOf(
            "• فريقان يتنافسان بالتناوب.",
            "• الواصف يرى اسم لاعب ويعطي فريقه تلميحات بكلمة واحدة.",
            "• كل تخمين صحيح يمنح الفريق نقطة ويستمر دوره.",
            "• التخطي ينقل الدور إلى الفريق الآخر.",
            "• أول فريق يصل إلى الهدف يفوز."
        ).forEach { Text(it, color = Color.White, fontSize = 16.sp, modifier = Modifier.fillMaxWidth()) }
        GGButton("ابدأ", Modifier.fillMaxWidth(), onStartGame)
    }
}

@Composable
fun PasswordGameSetupScreen(onStartGame: (String, String, Int) -> Unit) {
    var team1 by remember { mutableStateOf("") }
    var team2 by remember { mutableStateOf("") }
    // The target defaults to 10 and can only be changed to one of the three chip values below.
    var target by remember { mutableIntStateOf(10) }
    var error by remember { mutableStateOf<String?>(null) }
    GGScreen {
        Text("إعداد اللعبة", color = Color(0xFF00E5FF), fontSize = 26.sp, fontWeight = FontWeight.Bold)
        OutlinedTextField(team1, { team1 = it }, Modifier.fillMaxWidth(), label = { Text("اسم الفريق الأول") }, singleLine = true)
        OutlinedTextField(team2, { team2 = it }, Modifier.fillMaxWidth(), label = { Text("اسم الفريق الثاني") }, singleLine = true)
        Text("عدد الإجابات الصحيحة للفوز", color = Color.White)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(5, 10, 15).forEach { option ->
                FilterChip(selected = target == option, onClick = { target = option }, label = { Text("$option") })
            }
        }
        error?.let { Text(it, color = Color(0xFFFF5252)) }
        GGButton("ابدأ اللعب", Modifier.fillMaxWidth()) {
            // Names are trimmed before they are checked, so a name made only of spaces counts as
            // empty.
            val names = listOf(team1.trim(), team2.trim())
            // The names become path segments of the play route.
            error = when {
                names.any { it.isEmpty() } -> "يرجى إدخال اسمي الفريقين"
                names.any { it.contains('/') } -> "لا يمكن أن يحتوي اسم الفريق على /"
                else -> null
            }
            // error was set earlier in this same click, so this check sees the fresh result.
            // onStartGame runs only when both names pass.
            if (error == null) onStartGame(names[0], names[1], target)
        }
    }
}

@Composable
fun PasswordGamePlayScreen(
    teamA: String,
    teamB: String,
    targetCorrectAnswers: Int,
    playersState: SnapshotStateList<FootballPlayer>,
    onFinish: () -> Unit
) {
    var scoreA by remember { mutableIntStateOf(0) }
    var scoreB by remember { mutableIntStateOf(0) }
    var teamATurn by remember { mutableStateOf(true) }
    // Keyed on the list's size, so a new player is drawn when the shared list fills in after the
    // screen appears. An empty list gives null, and then no name or picture is shown.
    var player by remember(playersState.size) { mutableStateOf(playersState.randomOrNull()) }
    // Team A is checked first, but each click scores for one team only, so both teams can never
    // reach the target on the same click. Example: with a target of 5 and team A on 4, a correct
    // answer during A's turn makes A the winner.
    val winner = when {
        scoreA >= targetCorrectAnswers -> teamA
        scoreB >= targetCorrectAnswers -> teamB
        else -> null
    }
    GGScreen {
        Text("$teamA $scoreA - $scoreB $teamB", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text("الهدف: $targetCorrectAnswers", color = Color.White.copy(alpha = 0.6f))
        Text("دور: ${if (teamATurn) teamA else teamB}", color = Color(0xFF00E5FF), fontSize = 20.sp)
        player?.let {
            PlayerImageView(it.imageUrl, Modifier.size(100.dp).clip(CircleShape))
            Text("كلمة السر:", color = Color.White.copy(alpha = 0.6f))
            Text(it.name, color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Black)
        }
        GGButton("صح", Modifier.fillMaxWidth()) {
            // A correct guess scores for the team whose turn it is and keeps the turn. It then
            // draws a new random player, who may be one already seen.
            if (teamATurn) scoreA++ else scoreB++
            player = playersState.randomOrNull()
        }
        // A skip gives no point: it passes the turn to the other team and draws a new player.
        OutlinedButton(onClick = {
            teamATurn = !teamATurn
            player = playersState.randomOrNull()
        }, modifier = Modifier.fillMaxWidth()) { Text("تخطي", color = Color.White, fontSize = 18.sp) }
    }
    winner?.let {
        // onDismissRequest does nothing, so tapping outside the dialog or pressing back does not
        // close it; the button ends the game through onFinish.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton(onClick = onFinish) { Text("إنهاء") } },
            title = { Text("🏆 انتهت اللعبة") },
            text = { Text("الفائز: $it") }
        )
    }
}
