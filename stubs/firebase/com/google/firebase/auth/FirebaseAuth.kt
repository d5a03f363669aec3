// Stand-in for Firebase Authentication (a sign-in service this build can't reach): email/password
// accounts kept in memory, with only the members GG calls. Tasks are the real play-services ones.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser(val uid: String)

class AuthResult(val user: FirebaseUser?)

class FirebaseAuthException(message: String) : Exception(message)

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private class Account(val user: FirebaseUser, val password: String)

    private val accounts = HashMap<String, Account>()

    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set(value) {
            field = value
            listeners.toList().forEach { it.onAuthStateChanged(this) }
        }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    /**
     * There is no email-format or password-length check here, unlike Firebase, which rejects
     * malformed emails and passwords under six characters.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (email in accounts) {
            return Tasks.forException(FirebaseAuthException("The email address is already in use by another account."))
        }
        val account = Account(FirebaseUser(UUID.randomUUID().toString().replace("-", "")), password)
        accounts[email] = account
        return signedIn(account.user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = accounts[email]
            ?: return Tasks.forException(FirebaseAuthException("There is no user record corresponding to this identifier."))
        if (account.password != password) {
            return Tasks.forException(FirebaseAuthException("The password is invalid or the user does not have a password."))
        }
        return signedIn(account.user)
    }

    /**
     * Listeners are told and the task is complete before this returns, whereas Firebase does both
     * asynchronously.
     */
    private fun signedIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
