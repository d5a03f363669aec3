/*
 * Shows the signed-in user's profile: picture, name, level and tier, an editable email and a
 * sign-out button. The picture comes from a per-user SharedPreferences entry first and from the
 * Firestore user document otherwise. Picking a new picture starts uploadProfileImage on the IO
 * dispatcher and hands it the states it works with. Each of the three suspend functions at the end
 * wraps one step of that flow in a handler object and invokes it.
 */
package com.example.gg

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ProfileScreen(navController: NavHostController, auth: FirebaseAuth, totalXp: Long, name: String) {
    // Renders nothing when no user is signed in, because everything below needs the uid.
    val uid = auth.currentUser?.uid ?: return
    val context = LocalContext.current
    val db = Firebase.firestore
    val userDoc = db.collection("users").document(uid)
    val sharedPref = remember { context.getSharedPreferences("gg_prefs", Context.MODE_PRIVATE) }
    // The cached image is stored under a key that includes the uid, and the state is re-read when
    // the uid changes, so one user's picture is not shown for another.
    val imageUri = remember(uid) { mutableStateOf(sharedPref.getString("USER_IMAGE_$uid", null)?.toUri()) }
    val isUploading = remember { mutableStateOf(false) }
    val isEmailEditable = remember { mutableStateOf(false) }
    var email by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    LaunchedEffect(uid) {
        userDoc.get().addOnSuccessListener { doc ->
            email = doc.getString("email") ?: ""
            // The server copy is used only when there is no cached local image, so the local cache
            // wins when both exist.
            if (imageUri.value == null) imageUri.value = doc.getString("profileImageUrl")?.toUri()
        }
    }
    // GetContent returns null when the user backs out of the picker, and in that case nothing is
    // uploaded.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { selectedUri ->
        if (selectedUri != null) {
            // The flag is set before the coroutine starts, so the spinner appears at once.
            // imageUri and isUploading are passed on to the upload.
            isUploading.value = true
            scope.launch(Dispatchers.IO) {
                uploadProfileImage(context, selectedUri, uid, db, sharedPref, imageUri, isUploading)
            }
        }
    }

    val level = LevelSystem.getLevelFromXp(totalXp)
    val tier = LevelSystem.getTier(level)
    Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Box(contentAlignment = Alignment.Center) {
            PlayerImageView(
                imageUri.value?.toString() ?: "",
                Modifier.size(110.dp).clip(CircleShape)
                    .semantics { contentDescription = "الصورة الشخصية" }
                    .clickable { picker.launch("image/*") }
            )
            // The spinner is drawn in the same Box, so it sits centred over the picture while the
            // upload runs.
            if (isUploading.value) CircularProgressIndicator(color = Color(0xFF00E5FF))
        }
        Text(name, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text("المستوى $level • ${tier.title}", color = tier.color)
        // The field is read-only until the trailing button is tapped. That button toggles editing,
        // and the tap that ends editing writes the trimmed email to the user document.
        OutlinedTextField(
            email,
            { email = it },
            Modifier.fillMaxWidth(),
            readOnly = !isEmailEditable.value,
            singleLine = true,
            label = { Text("البريد الإلكتروني") },
            trailingIcon = {
                IconButton(
                    onClick = {
                        if (isEmailEditable.value) userDoc.update("email", email.trim())
                        isEmailEditable.value = !isEmailEditable.value
                    },
                    modifier = Modifier.semantics { contentDescription = "تعديل البريد الإلكتروني" }
                ) { ProfileEmailIcon(isEmailEditable).Content() }
            }
        )
        GGButton("تسجيل الخروج", Modifier.fillMaxWidth()) {
            auth.signOut()
            // Popping up to the graph's own id, inclusive, clears the whole back stack, so
            // pressing back on the sign-in screen does not return to the signed-in screens.
            navController.navigate("auth") { popUpTo(navController.graph.id) { inclusive = true } }
        }
    }
}

suspend fun saveProfileUrl(
    db: FirebaseFirestore,
    uid: String,
    downloadUrl: String,
    sharedPref: SharedPreferences,
    context: Context,
    imageUri: MutableState<Uri?>,
    isUploading: MutableState<Boolean>
) {
    // Invokes a ProfileImageUrlUpdate built from all the arguments. The two functions below follow
    // the same pattern with their own handler types.
    ProfileImageUrlUpdate(db, uid, downloadUrl, sharedPref, context, imageUri, isUploading)()
}

suspend fun showUploadFailure(responseBody: String?, context: Context, isUploading: MutableState<Boolean>) {
    UploadFailureHandler(responseBody, context, isUploading)()
}

suspend fun showUploadError(context: Context, e: Exception, isUploading: MutableState<Boolean>) {
    ImageProcessingFailureHandler(context, e, isUploading)()
}
