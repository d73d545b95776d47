/*
 * Declares how chat items are loaded a page at a time against a Date anchor, returning the items
 * plus a nullable flag, and how to ask whether a sync is needed.
 */
package app.ride

import app.adapter.DisplayableItem
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlin.Pair

interface ChatSyncSource {
    suspend fun loadMessagePage(
        taskId: HashMap<String, Boolean>,
        anchor: Date,
        userInitiated: Boolean,
        reload: Boolean
    ): Pair<ArrayList<DisplayableItem>, Boolean?>

    suspend fun isSyncNeeded(): Boolean?
}
