package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.c_2
import com.google.firebase.l_2

/**
 * Volatile so the unlocked first check sees a fully published instance.
 */
@Volatile
private var analytics: FirebaseAnalytics? = null
private val lock = Any()

// Lazily created, shared FirebaseAnalytics instance (double-checked locking)
fun c_2.getAnalytics(): FirebaseAnalytics {
    if (analytics == null) {
        synchronized(lock) {
            // Rechecked under the lock so only one instance is created.
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(l_2.a(c_2.a).k())
            }
        }
    }
    return analytics!!
}
