/*
 * Shows a cyan check icon while the email field is editable and a faint edit pencil otherwise,
 * recomposing whenever the shared flag changes.
 */
package com.example.gg

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ProfileEmailIcon(
    private val isEmailEditable: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // A null content description leaves the icon unlabeled for accessibility.
        Icon(
            if (isEmailEditable.value) Icons.Default.Check else Icons.Default.Edit,
            null,
            tint = if (isEmailEditable.value) Color(0xFF00E5FF) else Color.White.copy(alpha = 0.4f)
        )
    }
}
