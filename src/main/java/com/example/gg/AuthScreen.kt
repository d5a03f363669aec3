/*
 * Signs a user in with email and password, or creates an account and its Firestore user record, on
 * one screen that toggles between the two modes. All fields live in local Compose state. submit()
 * checks them, calls Firebase Auth and reports any failure by setting the error text, which
 * appears under the password field. onAuthSuccess runs only after the whole flow has succeeded.
 */
package com.example.gg

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

@Composable
fun AuthScreen(onAuthSuccess: () -> Unit) {
    // Kept as a state object rather than a delegated value because the object itself, not just its
    // value, is handed to AuthScreenButtonLabel.
    val isSignUpMode = remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    fun submit() {
        // The name is required only in sign-up mode; email and password must be non-blank in both
        // modes.
        if (email.isBlank() || password.isBlank() || (isSignUpMode.value && name.isBlank())) {
            error = "يرجى ملء جميع الحقول"
            return
        }
        // Clears any earlier message before the request, so a stale error is not left on screen
        // while the request runs.
        error = null
        val auth = Firebase.auth
        if (isSignUpMode.value) {
            // The email is trimmed but the password is sent exactly as typed, so leading or
            // trailing spaces count as part of it.
            auth.createUserWithEmailAndPassword(email.trim(), password)
                .addOnSuccessListener { result ->
                    // The user document holds the name and XP that the home screen and updateUserStats read.
                    Firebase.firestore.collection("users").document(result.user!!.uid)
                        .set(mapOf("name" to name.trim(), "email" to email.trim(), "xp" to 0))
                        .addOnSuccessListener { onAuthSuccess() }
                        .addOnFailureListener { e -> error = e.localizedMessage }
                }
                .addOnFailureListener { e -> error = e.localizedMessage }
        } else {
            // Both branches report failures the same way: the listener sets error to the
            // exception's localized message, and that recomposes the screen.
            auth.signInWithEmailAndPassword(email.trim(), password)
                .addOnSuccessListener { onAuthSuccess() }
                .addOnFailureListener { e -> error = e.localizedMessage }
        }
    }

    GGScreen {
        Text(
            if (isSignUpMode.value) "حساب جديد" else "تسجيل الدخول",
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        if (isSignUpMode.value) {
            OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("الاسم") }, singleLine = true)
        }
        OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth(), label = { Text("البريد الإلكتروني") }, singleLine = true)
        OutlinedTextField(
            password,
            { password = it },
            Modifier.fillMaxWidth(),
            label = { Text("كلمة المرور") },
            singleLine = true,
            visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                    // The icon content is chosen from the current visibility flag and invoked in
                    // place. Tapping the button flips the flag, which also switches the field's
                    // visual transformation.
                    AuthTextFieldTrailingIcon(passwordVisible)()
                }
            }
        )
        error?.let { Text(it, color = Color(0xFFFF5252)) }
        Button(
            onClick = ::submit,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00E5FF), contentColor = Color(0xFF003135))
        ) {
            AuthScreenButtonLabel(isSignUpMode)(this)
        }
        // Switching modes also clears the error, so a message from the other mode is not carried
        // over.
        TextButton(onClick = { isSignUpMode.value = !isSignUpMode.value; error = null }) {
            Text(
                if (isSignUpMode.value) "لديك حساب؟ سجّل الدخول" else "ليس لديك حساب؟ أنشئ حساباً",
                color = Color(0xFF00E5FF)
            )
        }
    }
}
