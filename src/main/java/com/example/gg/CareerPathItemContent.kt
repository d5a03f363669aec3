/*
 * Renders one entry of a lazy list of photo URLs as a small round image, passing the URL at the
 * given index to PlayerImageView inside a 70dp circle with a faint white backdrop.
 */
package com.example.gg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class CareerPathItemContent(
    private val items: List<String>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // index must lie in 0 until items.size, otherwise this lookup throws.
        val photoUrl = items[index]
        // Clip comes before background so the backdrop is circular, and padding comes after it, so
        // the image sits 10dp inside the tinted circle and gets 50dp.
        PlayerImageView(
            photoUrl,
            Modifier
                .size(70.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.1f))
                .padding(10.dp),
        )
    }
}
