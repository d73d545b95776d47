package app.util

import android.app.PendingIntent
import android.os.Build

/**
 * From API 31 (S), every PendingIntent must state its mutability, and FLAG_MUTABLE exists only
 * from that level. Older versions get FLAG_UPDATE_CURRENT alone.
 */
object PendingIntentFlags {
    /**
     * Provides PendingIntent flags for creating an immutable PendingIntent.
     *
     * @return The flags for creating an immutable PendingIntent.
     */
    fun getImmutableFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT


    /**
     * Retrieves the flags for creating a mutable PendingIntent.
     * @return The flags indicating how the PendingIntent should behave.
     */
    fun getMutableFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

}
