/*
 * Decides for each value whether the image comes from the app's own drawables or is loaded from
 * the web through Coil, and caches that decision per url.
 */
package com.example.gg

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/**
 * Shows a web image, or the app drawable when url is a drawable name (as the club logos in the
 * player data are). A solid placeholder stands in while loading and when there is no image.
 */
@Composable
fun PlayerImageView(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // A value that is empty or contains a slash, as any web address does, skips the lookup.
    // Otherwise getIdentifier returns the drawable's id, or 0 when no drawable has that name, and
    // a 0 also sends the value to Coil.
    val drawableId = remember(url) {
        if (url.isEmpty() || url.contains('/')) 0
        else context.resources.getIdentifier(url, "drawable", context.packageName)
    }
    if (drawableId != 0) {
        Image(painterResource(drawableId), contentDescription = url, modifier = modifier)
    } else {
        val placeholder = ColorPainter(Color(0xFF37474F))
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier,
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Crop
        )
    }
}
