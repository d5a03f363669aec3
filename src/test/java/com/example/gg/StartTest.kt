/*
 * Robolectric tests of app start: online, the launch sound plays and Start leads to sign-in;
 * offline, a no-internet message shows until the network returns, even after the activity is
 * recreated.
 */
package com.example.gg

import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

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
        // A recreated activity leaves only its own network callback registered, and it still hears the network.
        scenario.recreate()
        // A count of 2 would mean the destroyed activity's callback was never unregistered.
        assertEquals(1, shadowOf(connectivity()).networkCallbacks.size)
        setOnline(false)
        waitFor("لا يوجد اتصال بالإنترنت")
    }
}
