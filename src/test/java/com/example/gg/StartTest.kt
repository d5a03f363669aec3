package com.example.gg

import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : GGTest() {
    @Test
    fun onlineStartShowsStartScreenAndSignedOutGoesToAuth() {
        launch()
        soundPool().notifyResourceLoaded(R.raw.app_launch, true)
        assertTrue(soundPool().wasResourcePlayed(R.raw.app_launch))
        click("ابدأ")
        waitFor("تسجيل الدخول")
    }

    @Test
    fun offlineStartShowsNoInternetUntilTheNetworkReturns() {
        launch(online = false)
        waitFor("لا يوجد اتصال بالإنترنت")
        setOnline(true)
        waitFor("ابدأ")
        compose.onNodeWithText("لا يوجد اتصال بالإنترنت").assertDoesNotExist()
    }
}
