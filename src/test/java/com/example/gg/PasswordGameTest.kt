/*
 * Plays the team password game from setup: it checks name validation, passing the turn, scoring
 * and reaching the target.
 */
package com.example.gg

import org.junit.Assert.assertFalse
import org.junit.Test

class PasswordGameTest : GGTest() {
    private fun openSetup() {
        launchHome()
        click("جماعي")
        click("كلمة السر")
        click("ابدأ")
        waitFor("إعداد اللعبة")
    }

    /**
     * Both names are replaced each time, so repeated calls within one test start from clean
     * fields.
     */
    private fun start(team1: String, team2: String) {
        type("اسم الفريق الأول", team1)
        type("اسم الفريق الثاني", team2)
        click("ابدأ اللعب")
    }

    @Test
    fun setupRefusesEmptyOrSlashedNamesAndPassHandsTheTurnOver() {
        openSetup()
        start("أسود", "")
        waitFor("يرجى إدخال اسمي الفريقين")
        start("أسود", "نمور/")
        waitFor("لا يمكن أن يحتوي اسم الفريق على /")
        start("أسود", "نمور")
        waitFor("دور: أسود")
        click("تخطي")
        waitFor("دور: نمور")
        // A correct answer scores for the team in play and keeps the turn, so the second team
        // leads 0 to 1.
        click("صح")
        waitFor("أسود 0 - 1 نمور")
        waitFor("دور: نمور")
    }

    @Test
    fun reachingTheTargetNamesTheWinnerAndFinishesAtHome() {
        openSetup()
        // Sets a target of 5. Four correct answers for the first team do not win, and the fifth
        // does.
        click("5")
        start("أسود", "نمور")
        repeat(4) { click("صح") }
        assertFalse(shown("الفائز: أسود"))
        click("صح")
        waitFor("الفائز: أسود")
        click("إنهاء")
        waitFor("مسيرة اللاعب")
    }
}
