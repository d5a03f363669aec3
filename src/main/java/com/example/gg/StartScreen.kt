/*
 * Shows the first screen inside GGScreen: the logo, the app name in the accent colour, a tagline
 * and one full-width button that calls onStart.
 */
package com.example.gg

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun StartScreen(onStart: () -> Unit) {
    GGScreen {
        Image(painterResource(R.drawable.app_logo), contentDescription = "GG", modifier = Modifier.size(140.dp))
        Text("GG", color = Color(0xFF00E5FF), fontSize = 48.sp, fontWeight = FontWeight.Black)
        Text("اختبر معلوماتك في كرة القدم", color = Color.White.copy(alpha = 0.7f), fontSize = 18.sp)
        // Tests click this label first on every launch to leave the start screen.
        GGButton("ابدأ", Modifier.fillMaxWidth(), onStart)
    }
}
