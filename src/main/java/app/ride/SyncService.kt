/*
 * Contract for building favorite and timeline lists synchronously and for suspending favorite-user
 * fetch and removal.
 */
package app.ride

import app.data.models.TransactionBean
import app.adapter.DisplayableItem

interface SyncService {
    fun getFavorites(): ArrayList<Pair<TransactionBean, Int>>
    fun getTimeline(userId: String): ArrayList<DisplayableItem>
    suspend fun getFavoriteUsers(): Result<Boolean>
    suspend fun removeFavoriteUser(userId: String): Result<Boolean>
}
