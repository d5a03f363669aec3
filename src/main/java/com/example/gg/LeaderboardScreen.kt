/*
 * Loads the 50 users with the most XP from Firestore and lists them in rank order. Each row shows
 * rank, picture, name, level and XP, and the current user's row is highlighted. The list starts as
 * null to mean loading and becomes the fetched documents on success; a failure sets an error
 * message instead. The body chooses what to show from those two values.
 */
package com.example.gg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

@Composable
fun LeaderboardScreen(navController: NavHostController) {
    var users by remember { mutableStateOf<List<DocumentSnapshot>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so the query runs once each time the screen enters composition, and the list
    // is not refreshed while it stays shown.
    LaunchedEffect(Unit) {
        Firebase.firestore.collection("users")
            .orderBy("xp", Query.Direction.DESCENDING)
            .limit(50)
            .get()
            .addOnSuccessListener { users = it.documents }
            .addOnFailureListener { error = it.localizedMessage }
    }
    val myUid = Firebase.auth.currentUser?.uid
    // A local copy of the delegated state, so the compiler can smart-cast it to non-null in the
    // branches below.
    val loaded = users
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("المتصدرين 🏆", color = Color(0xFF00E5FF), fontWeight = FontWeight.Bold)
        // The error is checked first, so a failure shows its message instead of an endless
        // spinner. An empty result gets its own message.
        when {
            error != null -> Text("تعذر تحميل المتصدرين: $error", color = Color(0xFFFF5252))
            loaded == null -> CircularProgressIndicator(color = Color(0xFF00E5FF))
            loaded.isEmpty() -> Text("لا يوجد لاعبون بعد", color = Color.White)
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                itemsIndexed(loaded) { index, user ->
                    val xp = user.getLong("xp") ?: 0L
                    // A user with no xp field is listed with 0 XP and with whatever level
                    // LevelSystem gives for 0.
                    val level = LevelSystem.getLevelFromXp(xp)
                    val tier = LevelSystem.getTier(level)
                    // Rows are matched to the signed-in user by document id, which is the uid
                    // because sign-up writes each user document under that id.
                    Row(
                        Modifier.fillMaxWidth()
                            .background(if (user.id == myUid) Color(0xFF00E5FF).copy(alpha = 0.25f) else Color(0xFF132F4C))
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Ranks count from 1: the first document, at index 0, shows as #1.
                        Text("#${index + 1}", color = Color.White, fontWeight = FontWeight.Bold)
                        PlayerImageView(user.getString("profileImageUrl") ?: "", Modifier.size(40.dp).clip(CircleShape))
                        Column(Modifier.weight(1f)) {
                            Text(user.getString("name") ?: "", color = Color.White)
                            Text("المستوى $level • ${tier.title}", color = tier.color)
                        }
                        Text("$xp XP", color = Color(0xFF00E5FF))
                    }
                }
            }
        }
    }
}
