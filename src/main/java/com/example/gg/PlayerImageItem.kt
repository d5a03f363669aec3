/*
 * Draws one entry of a string list inside a lazy list as a 50 dp circular image over a faint white
 * backdrop.
 */
package com.example.gg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp

class PlayerImageItem(
    private val items: List<String>
) {
    @Composable
    fun LazyItemScope.Content(
        index: Int,
    ) {
        // Modifier order matters here: clipping before background keeps the tint circular, and
        // padding last insets the image 6 dp inside that circle.
        PlayerImageView(
            items[index],
            modifier = Modifier.size(50.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.1f)).padding(6.dp)
        )
    }
}
