/*
 * Plays the solo games through the UI, answering from the local player list. The helpers identify
 * the player on screen by the names and logos shown and then choose a right or wrong option. The
 * tests check the score, the sounds, the XP added once per game, the high score that only rises,
 * and the Speed Run timer and server failure.
 */
package com.example.gg

import androidx.compose.ui.test.onAllNodesWithContentDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SoloGamesTest : GGTest() {
    /**
     * Lazy, because activity is assigned only after launch.
     */
    private val players by lazy { getLocalPlayers(activity) }

    private fun clubPlayerShown() = players.first { shown(it.name) }

    /** The career shown is the one player's whose first three logos are all on screen. */
    private fun careerPlayerShown() = players.single { player ->
        shown(player.name) && player.clubLogosUrls!!.take(3).all {
            compose.onAllNodesWithContentDescription(it).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun playCareer(right: Boolean) {
        click("مسيرة اللاعب")
        // Ten rounds, worth 10 points each when answered right, so a perfect game scores 100.
        repeat(10) {
            waitFor("من هو اللاعب صاحب هذه المسيرة؟")
            val player = careerPlayerShown()
            // A wrong answer is another player name that is also shown as an option.
            click(if (right) player.name else players.first { it.name != player.name && shown(it.name) }.name)
        }
        waitFor("انتهت اللعبة!")
    }

    @Test
    fun rightAndWrongAnswersMoveTheScoreAndPlayTheirSounds() {
        launchHome()
        click("خمن النادي")
        waitFor("في أي نادٍ يلعب الآن؟")
        click(clubPlayerShown().currentClub!!)
        waitFor("النتيجة: 10")
        assertTrue(soundPool().wasResourcePlayed(R.raw.correct))
        assertFalse(soundPool().wasResourcePlayed(R.raw.incorrect))
        val player = clubPlayerShown()
        // Picks a shown club other than the current player's, so the answer is wrong and the score
        // stays 10.
        click(players.first { it.currentClub != player.currentClub && shown(it.currentClub!!) }.currentClub!!)
        waitFor("النتيجة: 10")
        assertTrue(soundPool().wasResourcePlayed(R.raw.incorrect))
    }

    @Test
    fun finishingAwardsTheScoreOnceAndKeepsTheHigherHighScore() {
        val uid = launchHome(xp = 5)
        playCareer(right = true)
        waitFor("نتيجتك: 100 XP")
        // The starting 5 XP plus 100 earned gives 105.
        assertEquals(105L, db.snapshot("users/$uid").getLong("xp"))
        assertEquals(100L, db.snapshot("users/$uid").getLong("careerHighScore"))
        click("العودة للرئيسية")
        waitFor("أفضل نتيجة: 100 XP")
        playCareer(right = false)
        waitFor("نتيجتك: 0 XP")
        // A game scoring 0 adds no XP and leaves the higher high score at 100.
        assertEquals(105L, db.snapshot("users/$uid").getLong("xp"))
        assertEquals(100L, db.snapshot("users/$uid").getLong("careerHighScore"))
    }

    @Test
    fun speedRunLoadsItsPlayersAndEndsWhenTimeIsUp() = PlayersServer().start().use {
        val uid = launchHome()
        click("Speed Run")
        waitFor("⏱ 60")
        click(clubPlayerShown().currentClub!!)
        // Moves the virtual clock one second past the 60-second timer.
        compose.mainClock.advanceTimeBy(61_000)
        waitFor("انتهت اللعبة!")
        waitFor("نتيجتك: 10 XP")
        assertEquals(10L, db.snapshot("users/$uid").getLong("speedRunHighScore"))
    }

    @Test
    fun speedRunWithItsServerDownShowsTheFailure() {
        // The server is started and closed at once, so it is down when Speed Run loads its
        // players.
        PlayersServer().start().close()
        launchHome()
        click("Speed Run")
        waitFor("تعذر تحميل اللاعبين")
        click("العودة للرئيسية")
        waitFor("مسيرة اللاعب")
    }
}
