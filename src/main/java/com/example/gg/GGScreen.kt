/*
 * Holds the two shared building blocks of the screens: a full-size dark column that centres its
 * children, and the cyan primary button. Screens pass their content as a ColumnScope lambda, so
 * their children can use column-only modifiers.
 */
package com.example.gg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The full-screen dark column that every screen of the app is laid out in. */
@Composable
fun GGScreen(content: @Composable ColumnScope.() -> Unit) {
    // The background is applied before the padding, so the colour fills the whole screen. spacedBy
    // with CenterVertically both spaces the children 16 dp apart and centres the group vertically.
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFF0A1929)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        content = content
    )
}

/** The cyan call-to-action button of the screens. */
@Composable
fun GGButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00E5FF), contentColor = Color(0xFF003135))
    ) {
        Text(text, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
