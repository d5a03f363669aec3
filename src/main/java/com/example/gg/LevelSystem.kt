/*
 * Maps experience points to levels 1 to 100 and levels to titled, coloured tiers. Reaching level n
 * costs xpForLevel(n), so each XP query first finds the level by paying these steps from level 1.
 * It then compares against cumulative totals from totalXpForLevel.
 */
package com.example.gg

import androidx.compose.ui.graphics.Color

object LevelSystem {
    val Tiers = listOf(
        LevelTier("مبتدئ", Color(0xFFCD7F32), 1..10),
        LevelTier("ناشئ", Color(0xFFC0C0C0), 11..20),
        LevelTier("هاوي", Color(0xFFFFD700), 21..30),
        LevelTier("محترف", Color(0xFFE5E4E2), 31..40),
        LevelTier("خبير", Color(0xFFB9F2FF), 41..50),
        LevelTier("نجم", Color(0xFFFF6B35), 51..60),
        LevelTier("أسطورة", Color(0xFF9B59B6), 61..70),
        LevelTier("ظاهرة", Color(0xFFE74C3C), 71..80),
        LevelTier("خارق", Color(0xFFE91E63), 81..90),
        LevelTier("GOAT", Color(0xFFFF0000), 91..99),
        LevelTier("⚽ الأفضل في التاريخ", Color.Transparent, 100..100)
    )

    fun getTier(level: Int): LevelTier {
        // Levels outside 1..100, such as 0 or 150, match no range and fall back to the first tier.
        return Tiers.find { level in it.levelRange } ?: Tiers.first()
    }

    // XP needed to advance from the previous level to this level
    fun xpForLevel(level: Int): Int {
        // Simple formula: base 100 XP needed for level 2, increasing by 50 each level
        if (level <= 1) return 0
        // Level 2 costs 100, level 3 costs 150, level 100 costs 5000.
        return 100 + (level - 2) * 50
    }

    fun totalXpForLevel(level: Int): Long {
        var total = 0L
        // For level 1 the range is empty and the total is 0; level 3 gives 100 + 150 = 250.
        for (i in 2..level) {
            total += xpForLevel(i)
        }
        return total
    }

    fun getLevelFromXp(totalXp: Long): Int {
        var currentLevel = 1
        var remainingXp = totalXp
        // Each pass pays the next step's cost, stopping at 100. Example: 260 XP pays 100 and 150,
        // leaving 10, short of 200, so level 3.
        while (currentLevel < 100) {
            val needed = xpForLevel(currentLevel + 1)
            if (remainingXp >= needed) {
                remainingXp -= needed
                currentLevel++
            } else {
                break
            }
        }
        return currentLevel
    }

    fun getProgressToNextLevel(totalXp: Long): Float {
        val currentLevel = getLevelFromXp(totalXp)
        // Level 100 has no next step, so progress counts as full.
        if (currentLevel >= 100) return 1f
        
        val currentLevelTotal = totalXpForLevel(currentLevel)
        val nextLevelTotal = totalXpForLevel(currentLevel + 1)
        val totalNeededForThisLevel = nextLevelTotal - currentLevelTotal
        val ourXpTowardsThisLevel = totalXp - currentLevelTotal
        
        // Example: 260 XP is level 3, totals 250 and 450, so 10 / 200 = 0.05.
        return (ourXpTowardsThisLevel.toFloat() / totalNeededForThisLevel.toFloat()).coerceIn(0f, 1f)
    }

    fun getXpInCurrentLevel(totalXp: Long): Long {
        val currentLevel = getLevelFromXp(totalXp)
        return totalXp - totalXpForLevel(currentLevel)
    }

    fun getRequiredXpForNextLevel(totalXp: Long): Int {
        val currentLevel = getLevelFromXp(totalXp)
        if (currentLevel >= 100) return 0
        // Returns only the next step's cost, not a cumulative total: 260 XP gives 200.
        return xpForLevel(currentLevel + 1)
    }
}
