/*
 * Checks the home screen: the header's level, tier and progress for the user's XP, the switch of
 * that header to a newly signed-in user, the level-up dialog, the solo menu items and the four
 * bottom-bar tabs.
 */
package com.example.gg

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : GGTest() {
    @Test
    fun headerShowsLevelTierAndProgressOfTheUsersXp() {
        launchHome(xp = 300)
        waitFor("المستوى 3")
        waitFor("مبتدئ")
        waitFor("50 / 200 XP")
        // 300 XP is 50 past level 3's start at 250, and 50 of a 200 span is 0.25.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo(0.25f, 0f..1f)))
            .assertExists()
    }

    @Test
    fun headerNoLongerFollowsAPreviousUser() {
        val first = launchHome(xp = 300)
        waitFor("المستوى 3")
        auth.signOut()
        // The new user gets 0 XP, so the header must drop to level 1. The later update to the
        // first user's document must leave it unchanged.
        signedInUser(xp = 0)
        waitFor("المستوى 1")
        db.collection("users").document(first).update("xp", 5000L)
        idle()
        assertTrue(shown("المستوى 1"))
    }

    @Test
    fun levelUpShowsTheDialogUntilOkAndNoLevelUpShowsNone() {
        val uid = launchHome(xp = 90)
        // Adding 5 to 90 stays below 100, the level-2 threshold, so no event is raised. The later
        // 20 crosses it.
        scenario.onActivity { it.updateUserStats(uid, "سالم", 5) }
        idle()
        assertNull(activity.levelUpEvent.value)
        scenario.onActivity { it.updateUserStats(uid, "سالم", 20) }
        waitFor("مبروك! وصلت إلى المستوى 2 (مبتدئ)")
        click("حسناً")
        assertFalse(shown("مبروك! وصلت إلى المستوى 2 (مبتدئ)"))
        assertNull(activity.levelUpEvent.value)
    }

    @Test
    fun eachSoloMenuItemOpensItsGame() = PlayersServer().start().use {
        launchHome(extra = mapOf("careerHighScore" to 40))
        waitFor("أفضل نتيجة: 40 XP")
        click("مسيرة اللاعب")
        waitFor("من هو اللاعب صاحب هذه المسيرة؟")
        back()
        click("خمن النادي")
        waitFor("في أي نادٍ يلعب الآن؟")
        back()
        click("Speed Run")
        waitFor("⏱", substring = true)
    }

    @Test
    fun theBarsFourItemsShowTheirTabs() {
        launchHome()
        click("جماعي")
        waitFor("كلمة السر")
        click("المتصدرين")
        waitFor("المتصدرين 🏆")
        click("حسابي")
        waitFor("تسجيل الخروج")
        click("الرئيسية")
        waitFor("مسيرة اللاعب")
    }
}
