/*
 * Compresses a picked image to JPEG, posts it to Cloudinary's image-upload endpoint as a multipart
 * form, and passes the returned secure URL to saveProfileUrl on the main dispatcher. A non-success
 * response goes to showUploadFailure instead, and any thrown exception goes to showUploadError.
 * Each of these three helpers receives the isUploading state.
 */
package com.example.gg

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

suspend fun uploadProfileImage(
    context: Context,
    selectedUri: Uri,
    uid: String,
    db: FirebaseFirestore,
    sharedPref: SharedPreferences,
    imageUri: MutableState<Uri?>,
    isUploading: MutableState<Boolean>
) {
    try {
        // 1. تحويل الصورة لـ Byte Array
        val inputStream = context.contentResolver.openInputStream(selectedUri)
        // use closes the content stream after decoding, even if decoding throws.
        val bitmap = inputStream.use { android.graphics.BitmapFactory.decodeStream(it) }
        val stream = java.io.ByteArrayOutputStream()
        // Re-encodes at JPEG quality 70 out of 100 whatever the source format was, so the uploaded
        // file is JPEG-encoded.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 70, stream)
        val byteArray = stream.toByteArray()

        // 2. إنشاء ملف مؤقت
        val tempFile = java.io.File(context.cacheDir, "temp_profile_$uid.jpg")
        tempFile.outputStream().use { it.write(byteArray) }

        // 3. إعداد الرفع المباشر
        val client = okhttp3.OkHttpClient()
        val mediaType = "image/jpeg".toMediaType()

        val requestBody = okhttp3.MultipartBody.Builder()
            .setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("upload_preset", "ml_default")
            .addFormDataPart("file", "image.jpg", tempFile.asRequestBody(mediaType))
            .addFormDataPart("public_id", uid)
            .addFormDataPart("cloud_name", "YOUR_CLOUD_NAME")
            .build()

        val request = okhttp3.Request.Builder()
            .url("https://api.cloudinary.com/v1_1/YOUR_CLOUD_NAME/image/upload")
            .post(requestBody)
            .build()

        // 4. تنفيذ الرفع (عملية شبكة - تحتاج Background)
        Log.d("UploadDebug", "Starting direct upload to Cloudinary...")
        // execute blocks the calling thread until the full response arrives.
        val response = client.newCall(request).execute() // تنفيذ متزامن
        val responseData = response.body?.string()

        Log.d("UploadDebug", "Response Code: ${response.code}")
        Log.d("UploadDebug", "Response Body: $responseData")

        // Both a 2xx code and a body are required; otherwise the body, possibly null, goes to the
        // failure handler.
        if (response.isSuccessful && responseData != null) {
            val jsonObject = JSONObject(responseData)
            // getString throws when secure_url is missing, which sends control to the catch branch
            // below.
            val downloadUrl = jsonObject.getString("secure_url")

            withContext(Dispatchers.Main) {
                saveProfileUrl(db, uid, downloadUrl, sharedPref, context, imageUri, isUploading)
            }
        } else {
            withContext(Dispatchers.Main) {
                showUploadFailure(responseData, context, isUploading)
            }
        }

    } catch (e: Exception) {
        // Catches exceptions from decoding, file writing, the network call or JSON parsing, and
        // switches to the main dispatcher before calling the UI callback.
        withContext(Dispatchers.Main) {
            showUploadError(context, e, isUploading)
        }
    }
}
