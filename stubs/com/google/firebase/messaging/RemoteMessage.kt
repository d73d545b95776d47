// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging,
// whose delivery needs the Play services app): it carries the data of a delivered message, read
// from the extras of the intent or bundle that the host hands over.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    /** The message's data: every string extra but the ones the delivery itself adds. */
    val data: Map<String, String> by lazy {
        val map = LinkedHashMap<String, String>()
        for (key in bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key in RESERVED) continue
            bundle.getString(key)?.let { map[key] = it }
        }
        map
    }

    val priority: Int
        get() = priorityOf(bundle.getString("google.delivered_priority") ?: bundle.getString("google.priority"))

    val originalPriority: Int
        get() = priorityOf(bundle.getString("google.original_priority") ?: bundle.getString("google.priority"))

    private fun priorityOf(value: String?): Int = when (value) {
        "high" -> PRIORITY_HIGH
        "normal" -> PRIORITY_NORMAL
        else -> PRIORITY_UNKNOWN
    }

    companion object {
        const val PRIORITY_UNKNOWN = 0
        const val PRIORITY_HIGH = 1
        const val PRIORITY_NORMAL = 2
        private val RESERVED = setOf("from", "message_type", "collapse_key")
    }
}
