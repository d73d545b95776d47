package app.ride

import app.data.models.TransactionBean
import app.adapter.DisplayableItem

/**
 * Sync results come back as a Result and are not thrown.
 */
interface SyncService {
    fun getItemsWithCounts(): ArrayList<Pair<TransactionBean, Int>>
    fun getTimeline(userId: String): ArrayList<DisplayableItem>
    suspend fun syncAll(): Result<Boolean>
    suspend fun syncUser(userId: String): Result<Boolean>
}
