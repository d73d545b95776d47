/*
 * Gathers ids, match states, dates and reminders in lists that the add methods append to. It also
 * holds single profile, config, time, activity and wallet values, which are set directly.
 */
package app.model

import app.data.models.UserMeBean
import wallet.model.WalletBalanceBean
import java.util.Date

class SyncBundle {
    /**
     * The lists are fixed references that are only appended to. Duplicates are kept, and insertion
     * order is preserved.
     */
    val rideIds = ArrayList<String>()
    val syncMatches = ArrayList<SyncMatchBean>()
    val chatMessageIds = ArrayList<String>()
    val dates = ArrayList<Date>()
    val documents = ArrayList<RideReminder>()
    var profile: UserMeBean? = null
    var tariff: RemoteConfigBean? = null

    var startTime: Date? = null
    var endTime: Date? = null
    var pickupTime: Date? = null

    var isActive: Boolean = false
    var metadata: WalletBalanceBean? = null

    fun addChatMessageId(chatMessageId: String) {
        chatMessageIds.add(chatMessageId)
    }

    fun addSyncMatch(syncMatchBean: SyncMatchBean) {
        syncMatches.add(syncMatchBean)
    }

    fun addDate(date: Date) {
        dates.add(date)
    }

    fun addDocument(document: RideReminder) {
        documents.add(document)
    }

    fun addRideId(rideId: String) {
        rideIds.add(rideId)
    }
}
