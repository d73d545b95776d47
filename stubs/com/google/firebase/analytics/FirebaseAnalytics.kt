// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics: its measurement
// service reports to the maker's servers, which can't be had here): it records the events, user
// id and user properties it is given, in memory and in the Android log; nothing is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private val events = ArrayList<Pair<String, Bundle?>>()
    private val userProperties = LinkedHashMap<String, String?>()
    private var userId: String? = null

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params?.let { Bundle(it) })
        Log.i(TAG, "logEvent $name $params")
    }

    @Synchronized
    fun setUserId(id: String?) {
        userId = id
    }

    @Synchronized
    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
