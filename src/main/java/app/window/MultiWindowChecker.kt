package app.window

import android.app.Activity

/**
 * Checks whether an activity is in multi-window mode.
 */
object MultiWindowChecker {
    /**
     * Reads the activity's state on every call; nothing is cached.
     */
    fun isInMultiWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}
