package com.example.gg

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Icons and labels of the home bar's items, in the order the bar uses them: tabs 0, 1, 3, 2. */
internal object ComposableSingletonsMainActivityKt {
    val lambda1: @Composable () -> Unit = { Icon(Icons.Default.Home, null) }
    val lambda2: @Composable () -> Unit = { Text("الرئيسية") }
    val lambda3: @Composable () -> Unit = { Icon(Icons.Default.Groups, null) }
    val lambda4: @Composable () -> Unit = { Text("جماعي") }
    val lambda5: @Composable () -> Unit = { Icon(Icons.Default.Leaderboard, null) }
    val lambda6: @Composable () -> Unit = { Text("المتصدرين") }
    val lambda7: @Composable () -> Unit = { Icon(Icons.Default.Person, null) }
    val lambda8: @Composable () -> Unit = { Text("حسابي") }
}
