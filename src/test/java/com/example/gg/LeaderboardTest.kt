/*
 * Checks that the leaderboard orders users by XP with their level lines, and that it shows its
 * empty line when there are no documents.
 */
package com.example.gg

import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertTrue
import org.junit.Test

class LeaderboardTest : GGTest() {
    /** Where the name's leaderboard row is: the last node with it, after the home header. */
    private fun top(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().last().positionInRoot.y

    @Test
    fun listsUsersByXpWithTheirLevels() {
        launchHome(name = "دانة", xp = 300)
        db.collection("users").document("b").set(mapOf("name" to "باسل", "xp" to 600))
        db.collection("users").document("a").set(mapOf("name" to "أمل", "xp" to 100))
        click("المتصدرين")
        waitFor("باسل")
        // A smaller y is higher on screen, so the expected order is 600, then 300, then 100 XP.
        assertTrue(top("باسل") < top("دانة") && top("دانة") < top("أمل"))
        // 600 XP gives level 4, 300 gives level 3 and 100 gives level 2.
        listOf("#1", "المستوى 4 • مبتدئ", "600 XP", "المستوى 3 • مبتدئ", "المستوى 2 • مبتدئ", "#3").forEach(::waitFor)
    }

    @Test
    fun anEmptyCollectionShowsTheEmptyLine() {
        launchHome()
        // Clearing after home is shown removes even the signed-in user's document before the tab
        // loads.
        db.documents.clear()
        click("المتصدرين")
        waitFor("لا يوجد لاعبون بعد")
    }
}
