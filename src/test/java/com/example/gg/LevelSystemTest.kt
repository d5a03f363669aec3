/*
 * Pins LevelSystem's boundaries: the first two thresholds, the cap at level 100 with full progress
 * and nothing left to earn, and the lowest and highest tier titles.
 */
package com.example.gg

import org.junit.Assert.assertEquals
import org.junit.Test

class LevelSystemTest {
    @Test
    fun levelsStepAtTheirThresholdsAndStopAt100() {
        assertEquals(1, LevelSystem.getLevelFromXp(99))
        assertEquals(2, LevelSystem.getLevelFromXp(100))
        assertEquals(3, LevelSystem.getLevelFromXp(250))
        // cap is the total XP that reaches level 100, and any XP beyond it still yields 100.
        val cap = LevelSystem.totalXpForLevel(100)
        assertEquals(100, LevelSystem.getLevelFromXp(cap + 10_000))
        assertEquals(1f, LevelSystem.getProgressToNextLevel(cap), 0f)
        assertEquals(0, LevelSystem.getRequiredXpForNextLevel(cap))
        assertEquals("GOAT", LevelSystem.getTier(99).title)
        assertEquals("مبتدئ", LevelSystem.getTier(0).title)
    }
}
