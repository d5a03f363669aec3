/*
 * Reports a failed image-processing step: clears the uploading flag so the UI leaves its busy
 * state, shows a long toast with the exception's message, and logs it.
 */
package com.example.gg

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState

class ImageProcessingFailureHandler(
    private val context: Context,
    private val e: Exception,
    private val isUploading: MutableState<Boolean>
) {
    suspend operator fun invoke(): Int {
        isUploading.value = false
        Toast.makeText(
            context,
            "فشل معالجة الصورة: ${e.localizedMessage}",
            Toast.LENGTH_LONG
        ).show()
        // Returns Log.e's result, the number of bytes written.
        return Log.e("UploadError", "Image processing failed", e)
    }
}
