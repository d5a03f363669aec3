/*
 * Builds the four items of the home screen's bottom navigation bar around one shared
 * MutableIntState that holds the selected tab index. Each item counts as selected when that index
 * equals its own number, and a click writes that number back. One tap therefore moves the
 * highlight and recomposes every item that reads the state. Icons and labels come from
 * HomeNavigationBarItems, and all four items share one color scheme. Screen position and stored
 * index differ for the last two items.
 */
package com.example.gg

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color

/**
 * The caller owns selectedTab and this class reads and writes it. A value outside 0 to 3 leaves no
 * item selected.
 */
internal class HomeScreenNavigationBarContent(
    private val selectedTab: MutableIntState,
) {
    // Items are laid out as tabs 0, 1, 3, 2.
    @Composable
    operator fun invoke(navigationBar: RowScope) {
        // Home item, index 0. When it is selected, its icon uses the dark color on the bright
        // indicator and its label takes the indicator's color. When it is not selected, both icon
        // and label are half-transparent white.
        navigationBar.NavigationBarItem(
            selected = selectedTab.intValue == 0,
            onClick = { selectedTab.intValue = 0 },
            icon = HomeNavigationBarItems.homeIcon,
            label = HomeNavigationBarItems.homeLabel,
            colors =
                NavigationBarItemDefaults.colors(
                    selectedIconColor = Color(0xFF003135),
                    selectedTextColor = Color(0xFF00E5FF),
                    indicatorColor = Color(0xFF00E5FF),
                    unselectedIconColor = Color.White.copy(alpha = 0.5f),
                    unselectedTextColor = Color.White.copy(alpha = 0.5f),
                ),
        )
        // Group item, index 1, with the same colors as the home item.
        navigationBar.NavigationBarItem(
            selected = selectedTab.intValue == 1,
            onClick = { selectedTab.intValue = 1 },
            icon = HomeNavigationBarItems.groupIcon,
            label = HomeNavigationBarItems.groupLabel,
            colors =
                NavigationBarItemDefaults.colors(
                    selectedIconColor = Color(0xFF003135),
                    selectedTextColor = Color(0xFF00E5FF),
                    indicatorColor = Color(0xFF00E5FF),
                    unselectedIconColor = Color.White.copy(alpha = 0.5f),
                    unselectedTextColor = Color.White.copy(alpha = 0.5f),
                ),
        )
        // Leaderboard item appears third on screen but stores index 3, so tapping it sets
        // selectedTab to 3, not 2.
        navigationBar.NavigationBarItem(
            selected = selectedTab.intValue == 3,
            onClick = { selectedTab.intValue = 3 },
            icon = HomeNavigationBarItems.leaderboardIcon,
            label = HomeNavigationBarItems.leaderboardLabel,
            colors =
                NavigationBarItemDefaults.colors(
                    selectedIconColor = Color(0xFF003135),
                    selectedTextColor = Color(0xFF00E5FF),
                    indicatorColor = Color(0xFF00E5FF),
                    unselectedIconColor = Color.White.copy(alpha = 0.5f),
                    unselectedTextColor = Color.White.copy(alpha = 0.5f),
                ),
        )
        // Profile item appears last but uses index 2. Swapping these numbers would change which
        // value each tap writes into selectedTab.
        navigationBar.NavigationBarItem(
            selected = selectedTab.intValue == 2,
            onClick = { selectedTab.intValue = 2 },
            icon = HomeNavigationBarItems.profileIcon,
            label = HomeNavigationBarItems.profileLabel,
            colors =
                NavigationBarItemDefaults.colors(
                    selectedIconColor = Color(0xFF003135),
                    selectedTextColor = Color(0xFF00E5FF),
                    indicatorColor = Color(0xFF00E5FF),
                    unselectedIconColor = Color.White.copy(alpha = 0.5f),
                    unselectedTextColor = Color.White.copy(alpha = 0.5f),
                ),
        )
    }
}
