package com.example.gg

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.cloudinary.android.MediaManager
import com.example.gg.ui.theme.GGTheme
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.awaitCancellation

class MainActivity : ComponentActivity() {

    /**
     * Starts true, but observeConnectivity overwrites it with the real network state before
     * setContent runs.
     */
    private val isOnline = mutableStateOf(true)
    val totalXpState = mutableLongStateOf(0L)
    
    val userNameState = mutableStateOf("")
    
    val levelUpEvent = mutableStateOf<Int?>(null)
    private lateinit var soundManager: SoundManager
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize Cloudinary
        try {
            val config = mapOf(
                "cloud_name" to "YOUR_CLOUD_NAME",
                "secure" to true
            )
            // Any exception from init is ignored so the activity still starts.
            MediaManager.init(this, config)
        } catch (_: Exception) {
        }

        // Initialize SoundManager
        soundManager = SoundManager(this)

        // Must run before setContent so the first composition already sees the current network
        // state.
        observeConnectivity()

        setContent {
            val auth = Firebase.auth

            val playersState = remember { mutableStateListOf<FootballPlayer>() }

            if (!isOnline.value) {
                NoInternetScreen()
            } else {
                val context = LocalContext.current
                // Runs each time this online branch enters composition; the local players are added
                // to the shared list only while it is empty, so a regained network adds no copies.
                LaunchedEffect(Unit) {
                    if (playersState.isEmpty()) playersState.addAll(getLocalPlayers(context))
                }

                // Held as state through the auth listener, so signing in or out re-keys the effect below.
                val uid by produceState(auth.currentUser?.uid, auth) {
                    val listener = FirebaseAuth.AuthStateListener { value = it.currentUser?.uid }
                    auth.addAuthStateListener(listener)
                    awaitDispose { auth.removeAuthStateListener(listener) }
                }
                // Keyed on uid so the listener is set up again when the signed-in user changes;
                // with no user, nothing is read. The previous user's listener is removed when the effect ends.
                LaunchedEffect(uid) {
                    uid?.let {
                        val docRef = Firebase.firestore.collection("users").document(it)
                        val registration = docRef.addSnapshotListener { snapshot, _ ->
                            if (snapshot != null && snapshot.exists()) {
                                // A missing field gives 0 XP or an empty name; a missing document
                                // leaves the previous values.
                                totalXpState.longValue = snapshot.getLong("xp") ?: 0L
                                userNameState.value = snapshot.getString("name") ?: ""
                            }
                        }
                        try { awaitCancellation() } finally { registration.remove() }
                    }
                }

                CompositionLocalProvider(LocalSoundManager provides soundManager) {
                    GGTheme {
                        val navController = rememberNavController()
                        AppNavigation(
                            navController,
                            auth,
                            totalXpState,
                            this@MainActivity,
                            playersState,
                            levelUpEvent
                        )
                    }
                }
            }
        }
    }

    /**
     * Updates user stats in Firestore.
     */
    fun updateUserStats(
        userId: String,
        name: String,
        xpToAdd: Int,
        highScoreKey: String? = null,
        highScore: Int = 0
    ) {
        // Guests and empty ids have no user document
        if (userId == "guest" || userId.isEmpty()) return
        val db = Firebase.firestore
        val userDoc = db.collection("users").document(userId)

        // Read and write happen in one transaction so concurrent XP additions are not lost;
        // Firestore may rerun this block on contention.
        db.runTransaction { transaction ->
            val snapshot = transaction.get(userDoc)
            // With no user document, nothing is written.
            if (snapshot.exists()) {
                val currentXp = snapshot.getLong("xp") ?: 0L
                val newXp = currentXp + xpToAdd

                val updates = mutableMapOf<String, Any>(
                    "xp" to newXp,
                    "name" to name
                )

                if (highScoreKey != null) {
                    // A missing score counts as 0 and only a strictly higher score is stored, so
                    // an old 12 with a new 12 writes nothing.
                    val oldScore = snapshot.getLong(highScoreKey) ?: 0L
                    if (highScore > oldScore) {
                        updates[highScoreKey] = highScore
                    }
                }

                transaction.update(userDoc, updates)

                // The new level is returned only when the added XP moves the user to a higher level.
                val oldLevel = LevelSystem.getLevelFromXp(currentXp)
                val newLevel = LevelSystem.getLevelFromXp(newXp)
                if (newLevel > oldLevel) newLevel else null
            } else null
        }.addOnSuccessListener { newLevel ->
            // The event fires only once the transaction has committed.
            newLevel?.let { levelUpEvent.value = it }
        }.addOnFailureListener {
            it.printStackTrace()
        }
    }

    private fun observeConnectivity() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        val current = cm.getNetworkCapabilities(cm.activeNetwork)
        // No active network gives null capabilities, which counts as offline.
        isOnline.value = current?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { isOnline.value = true }
            override fun onLost(network: Network) { isOnline.value = false }
        }
        cm.registerNetworkCallback(request, networkCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the sound resources held by SoundManager.
        soundManager.release()
        // Unregisters the network callback, so a recreated activity does not leave this one registered.
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
    }
}
