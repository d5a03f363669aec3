/*
 * Provides the quiz engine that the three solo games share, and the three game screens built on
 * it. nextQuizQuestion draws a question using a per-game answerOf function. QuizGame tracks the
 * score, the question count or the countdown, and the current question, and reports the final
 * score once through the activity's updateUserStats. The speed run first loads its own player list
 * from the players server.
 */
package com.example.gg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.delay

class QuizQuestion(val player: FootballPlayer, val answer: String, val options: List<String>)

/** A random player that has an answer, his answer and three other players' answers, shuffled. */
fun nextQuizQuestion(players: List<FootballPlayer>, answerOf: (FootballPlayer) -> String?): QuizQuestion? {
    /**
     * Only players with a non-null answer can be asked. If there are none, the result is null and
     * the game shows its no-data message.
     */
    val player = players.filter { answerOf(it) != null }.randomOrNull() ?: return null
    val answer = answerOf(player)!!
    /**
     * Wrong options are drawn from every player's answer with duplicates and the right answer
     * removed, at most three of them. Example: with answers A, B, B, C, D, E and B correct, three
     * of A, C, D and E are shuffled in with B. If only B and C existed, there would be just two
     * options.
     */
    val others = players.mapNotNull(answerOf).distinct().filter { it != answer }.shuffled().take(3)
    return QuizQuestion(player, answer, (others + answer).shuffled())
}

/**
 * The question body the three solo games share: 10 questions, or as many as fit in
 * timeLimitSeconds. A right answer scores 10 XP; the score is awarded once when the game ends.
 */
@Composable
fun QuizGame(
    navController: NavHostController,
    title: String,
    players: List<FootballPlayer>,
    highScoreKey: String,
    answerOf: (FootballPlayer) -> String?,
    timeLimitSeconds: Int? = null,
    prompt: @Composable (FootballPlayer) -> Unit
) {
    val soundManager = LocalSoundManager.current
    // The composable must run inside MainActivity, because the context is cast to it directly and
    // the cast throws otherwise.
    val activity = LocalContext.current as MainActivity
    var score by remember { mutableIntStateOf(0) }
    var answered by remember { mutableIntStateOf(0) }
    var timeLeft by remember { mutableIntStateOf(timeLimitSeconds ?: 0) }
    // Keyed on the list's size, so a list that changes size after the game opens gets a fresh
    // question.
    var question by remember(players.size) { mutableStateOf(nextQuizQuestion(players, answerOf)) }
    // Timed games end when the clock reaches 0, however many questions were answered. Untimed
    // games end after the tenth answer.
    val finished = if (timeLimitSeconds != null) timeLeft <= 0 else answered >= 10

    if (timeLimitSeconds != null) {
        // Counts down one second per loop. Starting from 60, the clock reaches 0 after 60 ticks,
        // which sets finished. Leaving the screen cancels the effect.
        LaunchedEffect(Unit) {
            while (timeLeft > 0) {
                delay(1000)
                timeLeft--
            }
        }
    }
    // Keyed on finished, so it runs again only when the value changes. The run at start sees false
    // and does nothing, so the stats are sent once, when the game ends, under the id guest if
    // nobody is signed in.
    LaunchedEffect(finished) {
        if (finished) {
            val uid = Firebase.auth.currentUser?.uid ?: "guest"
            activity.updateUserStats(uid, activity.userNameState.value, score, highScoreKey, score)
        }
    }

    GGScreen {
        Text(title, color = Color(0xFF00E5FF), fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            Text("النتيجة: $score", color = Color.White)
            // The counter is capped at 10, so after ten answers it reads 10 / 10 rather than 11 /
            // 10.
            Text(
                if (timeLimitSeconds != null) "⏱ $timeLeft" else "السؤال ${minOf(answered + 1, 10)} / 10",
                color = Color.White
            )
        }
        val current = question
        when {
            finished -> {
                Text("انتهت اللعبة!", color = Color.White, fontSize = 24.sp)
                Text("نتيجتك: $score XP", color = Color(0xFF00E5FF), fontSize = 22.sp)
                GGButton("العودة للرئيسية") { navController.popBackStack() }
            }
            current == null -> Text("لا توجد بيانات لاعبين كافية", color = Color.White)
            else -> {
                prompt(current.player)
                // Every answer, right or wrong, counts toward the ten and draws a new random
                // question. Only a right answer adds 10 to the score.
                current.options.forEach { option ->
                    OutlinedButton(
                        onClick = {
                            if (option == current.answer) {
                                soundManager.playCorrect()
                                score += 10
                            } else {
                                soundManager.playIncorrect()
                            }
                            answered++
                            question = nextQuizQuestion(players, answerOf)
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(option, color = Color.White, fontSize = 16.sp) }
                }
            }
        }
    }
}

@Composable
fun CareerPathGameScreen(navController: NavHostController, playersState: SnapshotStateList<FootballPlayer>) {
    // A player is asked only if he has club logos, since the prompt shows his career path; the
    // answer is his name.
    QuizGame(
        navController,
        "مسيرة اللاعب",
        playersState,
        "careerHighScore",
        answerOf = { player -> player.name.takeIf { !player.clubLogosUrls.isNullOrEmpty() } }
    ) { player ->
        val urls = player.clubLogosUrls.orEmpty()
        val content = CareerPathItemContent(urls)
        Text("من هو اللاعب صاحب هذه المسيرة؟", color = Color.White, fontSize = 18.sp)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(count = urls.size, contentType = CareerPathItemContentType(CareerPathNullKey, urls)) { index ->
                content(this, index)
            }
        }
    }
}

@Composable
fun GuessClubGameScreen(navController: NavHostController, playersState: SnapshotStateList<FootballPlayer>) {
    // The answer is the player's current club, which nextQuizQuestion needs to be non-null before
    // it asks about a player.
    QuizGame(navController, "خمن النادي", playersState, "clubHighScore", FootballPlayer::currentClub) { ClubQuestionPrompt(it) }
}

@Composable
fun SpeedRunGameScreen(navController: NavHostController) {
    var players by remember { mutableStateOf<List<FootballPlayer>?>(null) }
    var failed by remember { mutableStateOf(false) }
    // Fetched once when the screen opens. Any exception from the request sets failed instead of
    // players.
    LaunchedEffect(Unit) {
        try {
            players = createApiService().getPlayers()
        } catch (e: Exception) {
            failed = true
        }
    }
    val loaded = players
    when {
        failed -> GGScreen {
            Text("تعذر تحميل اللاعبين", color = Color.White, fontSize = 20.sp)
            GGButton("العودة للرئيسية") { navController.popBackStack() }
        }
        loaded == null -> GGScreen { CircularProgressIndicator(color = Color(0xFF00E5FF)) }
        else -> QuizGame(
            navController,
            "Speed Run",
            loaded,
            "speedRunHighScore",
            FootballPlayer::currentClub,
            timeLimitSeconds = 60
        ) { ClubQuestionPrompt(it) }
    }
}

/** The player whose current club is asked: photo, name, nationality, position and former clubs. */
@Composable
private fun ClubQuestionPrompt(player: FootballPlayer) {
    PlayerImageView(player.imageUrl, Modifier.size(90.dp).clip(CircleShape))
    Text(player.name, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
    Text("${player.nationalityFlag} ${player.nationality} • ${player.position}", color = Color.White.copy(alpha = 0.7f))
    // The current club is the last logo of the path, so only the ones before it are shown.
    val formerClubs = player.clubLogosUrls.orEmpty().dropLast(1)
    // Example: with four logos, the first three are shown; a single logo leaves the row empty.
    val item = PlayerImageItem(formerClubs)
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(formerClubs.size) { index -> with(item) { Content(index) } }
    }
    Text("في أي نادٍ يلعب الآن؟", color = Color.White, fontSize = 18.sp)
}
