/*
 * Renders a full-width tappable card with an icon, a bold title and a dimmer subtitle for a solo
 * game, and shrinks it to 95% while it is pressed. The Card and a LaunchedEffect share one
 * MutableInteractionSource. The effect feeds every interaction into PressInteractionCollector,
 * which is handed the isPressed state. animateFloatAsState turns that flag into the value passed
 * to Modifier.scale.
 */
package com.example.gg

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SoloGameButton(title: String, subtitle: String, icon: ImageVector, onClick: () -> Unit) {
    // Remembered so the same source survives recomposition. The Card and the LaunchedEffect must
    // both hold this one instance, or no press would ever reach the collector.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = remember { mutableStateOf(false) }
    // Keyed on interactionSource, so collection starts once and is cancelled when the button
    // leaves composition. collect suspends for that whole time.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect(PressInteractionCollector(isPressed))
    }
    // Shrinks slightly while pressed.
    val scale by animateFloatAsState(if (isPressed.value) 0.95f else 1f, label = "pressScale")
    // The container colour is the theme's surface colour. The onClick overload makes the whole
    // card clickable and reports its presses to interactionSource.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().scale(scale),
        interactionSource = interactionSource,
        colors = CardDefaults.cardColors(containerColor = Color(0xFF132F4C))
    ) {
        Column(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The content description is null, so accessibility services read only the title and
            // subtitle texts.
            Icon(icon, null, tint = Color(0xFF00E5FF), modifier = Modifier.size(40.dp))
            Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
        }
    }
}

/**
 * The scale animation reads this flag. Each write changes its target, true to 0.95 and false to 1,
 * and triggers recomposition.
 */
fun setSoloGameButtonPressed(isPressed: MutableState<Boolean>, pressed: Boolean) {
    isPressed.value = pressed
}
