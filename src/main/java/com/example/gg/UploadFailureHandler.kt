/*
 * Turns a failed upload's response body into a message, then toasts and logs it after clearing the
 * uploading flag.
 */
package com.example.gg

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import org.json.JSONObject

class UploadFailureHandler(
    private val responseBody: String?,
    private val context: Context,
    private val isUploading: MutableState<Boolean>
) {
    suspend operator fun invoke(): Int {
        isUploading.value = false
        // Prefers error.message from a JSON body; a body that is not JSON or lacks that field is
        // shown raw, and a null body gets a fixed connection-error text.
        val errorMsg = if (responseBody != null) {
            try {
                val json = JSONObject(responseBody)
                json.getJSONObject("error").getString("message")
            } catch (e: Exception) {
                responseBody
            }
        } else "خطأ في الاتصال بالسيرفر"

        Toast.makeText(
            context,
            "فشل الرفع: $errorMsg",
            Toast.LENGTH_LONG
        ).show()

        return Log.e("UploadError", "Cloudinary Direct Upload Failed: $errorMsg")
    }
}
