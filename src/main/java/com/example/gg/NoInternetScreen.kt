/*
 * Draws a fixed offline notice in the shared dark layout: a Wi-Fi-off icon and two lines of text.
 * It has no state and no callbacks, so whatever shows it also decides when to replace it.
 */
package com.example.gg

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun NoInternetScreen() {
    GGScreen {
        Icon(Icons.Default.WifiOff, null, tint = Color(0xFF00E5FF), modifier = Modifier.size(72.dp))
        Text("لا يوجد اتصال بالإنترنت", color = Color.White, fontSize = 22.sp)
        Text("سيعود التطبيق تلقائياً عند عودة الاتصال", color = Color.White.copy(alpha = 0.6f))
    }
}
