/*
 * Draws the eye icon for a password field's trailing slot: a crossed-out eye while the password is
 * shown and an open eye while it is hidden, tinted translucent white.
 */
package com.example.gg

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * passwordVisible is a plain value fixed at construction, so the icon only changes when a new
 * instance is built with the other value.
 */
internal class AuthTextFieldTrailingIcon(
    private val passwordVisible: Boolean,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector =
                if (passwordVisible) {
                    Icons.Default.VisibilityOff
                } else {
                    Icons.Default.Visibility
                },
            contentDescription = null,
            tint = Color.White.copy(alpha = 0.4f),
        )
    }
}
