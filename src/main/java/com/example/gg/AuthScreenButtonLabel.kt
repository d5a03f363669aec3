/*
 * Renders the bold 18sp text of an auth screen button, choosing between the "create account"
 * wording and the "log in now" wording from a shared mutable flag.
 */
package com.example.gg

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class AuthScreenButtonLabel(
    private val isSignUpMode: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // Reading isSignUpMode.value during composition subscribes this label, so flipping the
        // flag elsewhere recomposes it with the other wording.
        Text(
            text =
                if (isSignUpMode.value) {
                    "إنشاء الحساب"
                } else {
                    "دخول الآن"
                },
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
