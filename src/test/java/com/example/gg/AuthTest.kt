/*
 * Drives sign-up and sign-in through the real screens and checks the stored user document and the
 * auth state afterwards.
 */
package com.example.gg

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AuthTest : GGTest() {
    @Test
    fun signUpCreatesTheUserDocumentAndReachesWelcomeThenHome() {
        launch()
        click("ابدأ")
        click("ليس لديك حساب؟ أنشئ حساباً")
        type("الاسم", "منى")
        type("البريد الإلكتروني", "mona@gg.test")
        type("كلمة المرور", "secret1")
        click("إنشاء الحساب")
        click("متابعة")
        waitFor("منى")
        val uid = auth.currentUser!!.uid
        // The assertion uses exact map equality, so the new document must hold only these three
        // fields, with xp stored as 0.
        assertEquals(mapOf("name" to "منى", "email" to "mona@gg.test", "xp" to 0), db.documents["users/$uid"])
    }

    @Test
    fun aRefusedSignInShowsTheReasonAndStays() {
        // The account is created directly and then signed out, so the app starts with no current
        // user.
        auth.createUserWithEmailAndPassword("ali@gg.test", "right1")
        auth.signOut()
        launch()
        click("ابدأ")
        type("البريد الإلكتروني", "ali@gg.test")
        type("كلمة المرور", "wrong1")
        click("دخول الآن")
        // The substring match is needed because the auth error message is shown inside longer
        // text.
        waitFor("The password is invalid", substring = true)
        assertNull(auth.currentUser)
    }

    @Test
    fun anEmptyFieldShowsAnErrorAndSignsNobodyIn() {
        launch()
        click("ابدأ")
        type("البريد الإلكتروني", "ali@gg.test")
        click("دخول الآن")
        // Only the password is left empty, and one empty field is enough to block sign-in.
        waitFor("يرجى ملء جميع الحقول")
        assertNull(auth.currentUser)
    }
}
