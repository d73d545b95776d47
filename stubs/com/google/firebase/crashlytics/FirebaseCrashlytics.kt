// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served by the
// registry): it records the exceptions, log lines, keys and user id it is given, in memory and in
// the Android log; nothing is sent.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    private val customKeys = LinkedHashMap<String, String>()
    private val logLines = ArrayList<String>()
    private val exceptions = ArrayList<Throwable>()
    private var userId: String? = null

    @Synchronized
    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
        Log.w(TAG, "recordException (user $userId, keys $customKeys)", throwable)
    }

    @Synchronized
    fun log(message: String) {
        logLines.add(message)
        Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) = putKey(key, value)

    fun setCustomKey(key: String, value: Long) = putKey(key, value.toString())

    fun setCustomKey(key: String, value: Int) = putKey(key, value.toString())

    fun setCustomKey(key: String, value: Boolean) = putKey(key, value.toString())

    @Synchronized
    fun setUserId(identifier: String) {
        userId = identifier
    }

    @Synchronized
    private fun putKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

/** The Kotlin form `Firebase.crashlytics`. */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
