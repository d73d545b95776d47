/*
 * Keeps one FirebaseAnalytics instance per process, created on the first call to the
 * Firebase.getAnalytics extension from the default FirebaseApp's application context.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

/**
 * Volatile, so a thread checking outside the lock sees the instance once it is written.
 */
@Volatile
private var analytics: FirebaseAnalytics? = null
private val lock = Any()

// Lazily created, shared FirebaseAnalytics instance (double-checked locking)
fun Firebase.getAnalytics(): FirebaseAnalytics {
    if (analytics == null) {
        synchronized(lock) {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
            }
        }
    }
    return analytics!!
}
