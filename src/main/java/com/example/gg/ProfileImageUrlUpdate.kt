/*
 * Writes a new profile image URL into the user's Firestore document and reacts to the outcome. On
 * success it updates the shown image URI, caches the URL in shared preferences under a per-user
 * key, clears the uploading flag and shows a toast. On failure it clears the flag and toasts the
 * error. The listeners run later, after invoke has returned the task.
 */
package com.example.gg

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import androidx.core.net.toUri
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore

class ProfileImageUrlUpdate(
    private val db: FirebaseFirestore,
    private val uid: String,
    private val profileImageUrl: String?,
    private val sharedPref: SharedPreferences?,
    private val context: Context,
    private val imageUri: MutableState<Uri?>,
    private val isUploading: MutableState<Boolean>
) {
    /**
     * Returns the Task at once; a caller that needs the write finished must wait on it or rely on
     * the listeners.
     */
    suspend operator fun invoke(): Task<Void> {
        return db.collection("users")
            .document(uid)
            .update(
                "profileImageUrl",
                profileImageUrl
            )
            .addOnSuccessListener { onUploadSuccess(profileImageUrl, sharedPref, context, imageUri, uid, isUploading) }
            .addOnFailureListener { e -> onUploadFailure(context, isUploading, e) }
    }

    private fun onUploadSuccess(
        imageUrl: String?,
        sharedPref: SharedPreferences?,
        context: Context,
        imageUri: MutableState<Uri?>,
        uid: String,
        isUploading: MutableState<Boolean>,
    ) {
        // A null profileImageUrl clears the shown image; with no sharedPref nothing is cached.
        imageUri.value = imageUrl?.toUri()
        // Keyed by uid so each account keeps its own cached image URL.
        sharedPref?.edit { putString("USER_IMAGE_$uid", imageUrl) }
        isUploading.value = false
        Toast.makeText(context, "تم تحديث الصورة بنجاح", Toast.LENGTH_SHORT).show()
    }

    private fun onUploadFailure(
        context: Context,
        isUploading: MutableState<Boolean>,
        e: Exception,
    ) {
        isUploading.value = false
        Toast.makeText(context, "فشل حفظ الرابط في الداتابيز: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
    }
}
