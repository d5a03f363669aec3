/*
 * Shows a greeting, a centred line of dimmer text and one full-width button that calls
 * onNavigateNext. The tests click that button after the start screen to reach home.
 */
package com.example.gg

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun WelcomeScreen(onNavigateNext: () -> Unit) {
    GGScreen {
        Text("أهلاً بك في GG ⚽", color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Text(
            "العب، اجمع نقاط الخبرة وارتقِ في المستويات",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        // The label is the second step in launchHome's path from start to home.
        GGButton("متابعة", Modifier.fillMaxWidth(), onNavigateNext)
    }
}
