/*
 * Exercises the profile tab. Picking an image uploads it and saves the returned URL to the user
 * document and the shared preferences, and each failure path ends in its own toast. The tab also
 * covers editing the email and signing out. pickImage answers the recorded picker intent with a
 * temporary file, and waitForToast polls the latest toast text.
 */
package com.example.gg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * NATIVE graphics mode lets Bitmap encode and decode real PNG data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest : GGTest() {
    private fun openProfile(): String {
        val uid = launchHome()
        click("حسابي")
        waitFor("تسجيل الخروج")
        return uid
    }

    /** Taps the picture and answers the image picker with a file holding the given bytes. */
    private fun pickImage(bytes: ByteArray) {
        val file = File.createTempFile("picked", ".png").apply { writeBytes(bytes) }
        compose.onNodeWithContentDescription("الصورة الشخصية").performClick()
        idle()
        // The tap must have started the picker. The recorded intent is answered below with the
        // file's Uri as if the user chose it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * An 8 by 8 image, the smallest real PNG the tests need.
     */
    private fun png() = java.io.ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Uploads take longer than screen changes, hence the 10-second limit instead of waitFor's 5
     * seconds.
     */
    private fun waitForToast(prefix: String) = compose.waitUntil(10_000) {
        idle()
        ShadowToast.getTextOfLatestToast()?.startsWith(prefix) == true
    }

    @Test
    fun aPickedImageIsUploadedAndItsUrlSaved() = CloudinaryStandIn().start().trustIt().use { cloudinary ->
        val uid = openProfile()
        pickImage(png())
        waitForToast("تم تحديث الصورة بنجاح")
        // The expected URL ends with the uid. The same value must land in the Firestore field and
        // under the USER_IMAGE_ preference key for that uid.
        val url = "https://api.cloudinary.com/YOUR_CLOUD_NAME/image/upload/$uid.jpg"
        assertEquals(url, db.documents["users/$uid"]!!["profileImageUrl"])
        assertEquals(url, activity.getSharedPreferences("gg_prefs", Context.MODE_PRIVATE).getString("USER_IMAGE_$uid", null))
        // The upload server keys what it stores by uid.
        assertTrue(cloudinary.stored[uid]!!.isNotEmpty())
    }

    @Test
    fun anUnknownPresetShowsTheServersMessage() = CloudinaryStandIn(presets = setOf("other")).start().trustIt().use {
        openProfile()
        pickImage(png())
        waitForToast("فشل الرفع: Upload preset not found")
    }

    @Test
    fun anUndecodableImageShowsTheProcessingFailure() {
        openProfile()
        // Text bytes cannot be decoded as an image, so processing fails before any upload.
        pickImage("not an image".toByteArray())
        waitForToast("فشل معالجة الصورة")
    }

    @Test
    fun aMissingUserDocumentEndsInTheDatabaseFailure() = CloudinaryStandIn().start().trustIt().use {
        val uid = openProfile()
        // Removing the document lets the upload succeed and the later save fail.
        db.documents.remove("users/$uid")
        pickImage(png())
        waitForToast("فشل حفظ الرابط في الداتابيز")
    }

    @Test
    fun savingANullUrlWithNoPreferencesClearsThePicture() {
        val imageUri = mutableStateOf<Uri?>(Uri.parse("https://gg.test/old.jpg"))
        val isUploading = mutableStateOf(true)
        // Invokes the update directly with a null URL and null preferences. The image state must
        // end cleared, with uploading off.
        runBlocking { ProfileImageUrlUpdate(db, signedInUser(), null, null, ApplicationProvider.getApplicationContext(), imageUri, isUploading)() }
        waitForToast("تم تحديث الصورة بنجاح")
        assertNull(imageUri.value)
        assertFalse(isUploading.value)
    }

    @Test
    fun editingTheEmailSavesIt() {
        val uid = openProfile()
        // The same icon opens and closes editing, and the second tap saves the field.
        compose.onNodeWithContentDescription("تعديل البريد الإلكتروني").performClick()
        type("البريد الإلكتروني", "new@gg.test")
        compose.onNodeWithContentDescription("تعديل البريد الإلكتروني").performClick()
        idle()
        assertEquals("new@gg.test", db.documents["users/$uid"]!!["email"])
    }

    @Test
    fun signingOutReachesAuth() {
        openProfile()
        click("تسجيل الخروج")
        waitFor("تسجيل الدخول")
        assertNull(auth.currentUser)
    }
}
