/*
 * Gives every UI test the same harness. It signs the shared FirebaseAuth out and empties the db
 * document map before each test, fakes the device's network state, and launches MainActivity.
 * Helpers then find nodes by visible text, wait by idling the main looper, and click or type.
 * launchHome chains signedInUser, launch and the start and welcome clicks. The scenario and
 * activity exist only after launch, and closeActivity tears them down.
 */
package com.example.gg

import android.content.Context
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSoundPool

/** Starts MainActivity as the device does, with a network that has internet, and drives its screens. */
@RunWith(RobolectricTestRunner::class)
abstract class GGTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * These are shared singletons. db exposes a documents map keyed by "collection/id" paths,
     * which tests read and clear directly.
     */
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    lateinit var scenario: ActivityScenario<MainActivity>
    lateinit var activity: MainActivity

    /**
     * Runs before each test so no signed-in user or document leaks from the previous test.
     */
    @Before
    fun resetServices() {
        auth.signOut()
        db.documents.clear()
    }

    @After
    fun closeActivity() {
        // Some tests never call launch, and reading an uninitialised lateinit property would
        // throw.
        if (::scenario.isInitialized) scenario.close()
    }

    fun connectivity(): ConnectivityManager =
        ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!

    fun setOnline(online: Boolean) {
        val cm = connectivity()
        // Offline is capabilities without the internet capability, not the absence of a network.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // What the device tells the callbacks that MainActivity registered.
        shadowOf(cm).networkCallbacks.forEach { if (online) it.onAvailable(cm.activeNetwork!!) else it.onLost(cm.activeNetwork!!) }
    }

    fun launch(online: Boolean = true) {
        // The network is set before launch, so MainActivity already sees the state when it is
        // created.
        setOnline(online)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { activity = it }
    }

    /** Signs a new user up through the stand-in, with a users/{uid} document holding the given fields. */
    fun signedInUser(name: String = "سالم", xp: Long = 0, extra: Map<String, Any> = emptyMap()): String {
        // nanoTime makes the login email unique, so several calls in one test do not collide. The
        // document's email uses the plain name.
        val uid = auth.createUserWithEmailAndPassword("$name${System.nanoTime()}@gg.test", "secret1").result.user!!.uid
        // The extra fields are merged last, so they can override name, email or xp.
        db.collection("users").document(uid).set(mapOf("name" to name, "email" to "$name@gg.test", "xp" to xp) + extra)
        return uid
    }

    /** Starts signed in and goes start → welcome → home. */
    fun launchHome(name: String = "سالم", xp: Long = 0, extra: Map<String, Any> = emptyMap()): String {
        val uid = signedInUser(name, xp, extra)
        launch()
        click("ابدأ")
        click("متابعة")
        // The home label appears only after the welcome screen, so waiting for it means home is
        // shown.
        waitFor("الرئيسية")
        return uid
    }

    fun click(text: String) {
        // Waiting first ensures the click never targets a node that is not composed yet.
        waitFor(text)
        compose.onNodeWithText(text).performClick()
        idle()
    }

    fun waitFor(text: String, substring: Boolean = false) {
        // Polls for up to 5 seconds. Each poll idles the main looper so posted work, such as
        // listener callbacks, runs before the tree is checked.
        compose.waitUntil(5_000) {
            idle()
            compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    fun back() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
    }

    fun type(label: String, text: String) {
        // Replaces the whole text of the field found by its label. It does not wait, so the field
        // must already be shown.
        compose.onNodeWithText(label).performTextReplacement(text)
    }

    /**
     * Checks once without waiting, so it is suited to asserting that something is absent.
     */
    fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The SoundPool inside the activity's SoundManager, as Robolectric records its playbacks. */
    fun soundPool(): ShadowSoundPool {
        // Reads private fields by reflection, so renaming soundManager or soundPool breaks this
        // helper.
        val manager = MainActivity::class.java.getDeclaredField("soundManager").apply { isAccessible = true }.get(activity)
        val pool = SoundManager::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(manager)
        return shadowOf(pool as SoundPool)
    }

    fun idle() {
        // Runs every task already queued on the main looper. Most helpers call it after acting.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
