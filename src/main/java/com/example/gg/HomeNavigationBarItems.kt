/*
 * Keeps each bar item's icon and label as a composable lambda stored in an object field, so the
 * same lambda instances are reused on every recomposition instead of new ones being made. The
 * icons have a null content description; the label text next to each one is what names the item.
 */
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
internal object HomeNavigationBarItems {
    val homeIcon: @Composable () -> Unit = { Icon(Icons.Default.Home, null) }
    val homeLabel: @Composable () -> Unit = { Text("الرئيسية") }
    val groupIcon: @Composable () -> Unit = { Icon(Icons.Default.Groups, null) }
    val groupLabel: @Composable () -> Unit = { Text("جماعي") }
    val leaderboardIcon: @Composable () -> Unit = { Icon(Icons.Default.Leaderboard, null) }
    val leaderboardLabel: @Composable () -> Unit = { Text("المتصدرين") }
    val profileIcon: @Composable () -> Unit = { Icon(Icons.Default.Person, null) }
    val profileLabel: @Composable () -> Unit = { Text("حسابي") }
}
