/*
 * Pulls the account's server-side state from one user_sync call and reconciles the local database
 * against it, one area after another. execute runs on the IO dispatcher: it stores the profile,
 * optionally reactivates the user, then checks rides, matches and unread chats, each of which
 * wipes and re-downloads its tables when the local copy differs. After that it saves documents,
 * tariff and balance. The returned Boolean means another pass is needed because something was
 * downloaded or removed. needsSync and updateLastSyncTime share the last-sync timestamp in
 * AppSettings, so the caller must record it for the ten-minute throttle to work.
 */
package app.sync

import android.content.Context
import android.os.Bundle
import app.api.ChatApi
import app.api.RideApi
import app.api.ApiClient
import app.api.getChatMessagesList
import app.api.getChatRooms
import app.api.getMatches
import app.api.getPoiList
import app.api.getRides
import app.api.userSync
import app.config.AppSettings
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database.ChatRoomDao
import app.database.ChatTable
import app.database.DatabaseManager
import app.database.LegalDocumentTable
import app.database.MatchInviteDao
import app.database.MatchTableDao
import app.database.PoiDao
import app.database.RideTable
import app.database.UserMeDao
import app.model4.ComeFrom
import app.model4.Placeholder
import fr.belsavel.belsavel.app.notifications.BelsavelRegistrationWorker
import app.model.RemoteConfigBean
import app.model.RideReminder
import app.model.SyncBundle
import app.model.SyncMatchBean
import com.google.android.gms.common.GoogleApiAvailability
import app.ride.ApiDataSource
import app.ride.TicketDataSource
import app.ride.SupportRepository
import app.database.rebuild.SyncTracker
import app.util.DeviceInfo
import app.util.InstanceHolder
import app.util.Logger
import wallet.model.WalletBalanceBean

/**
 * Holds no mutable state of its own; all sync state lives in the database and in the injected
 * settings and session stores.
 */
class UserSyncManager(
    private val context: Context,
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val settingsStore: AppSettings,
    private val sessionStore: SessionPrefs,
    private val remoteConfigStore: RemoteConfigStore,
    private val accountRepository: ApiDataSource,
    private val userPublicRepository: SupportRepository,
    private val chatRepository: TicketDataSource,
    private val deviceUtils: DeviceInfo,
    private val carpoolEventsInteractor: SyncTracker,
) : UserSyncTask {

    /**
     * A stored session token is the only test; the token is not validated here.
     */
    override fun isLoggedIn(): Boolean = sessionStore.hasToken

    /**
     * The -999L sentinel means no sync was ever recorded. Example: last sync 11 minutes ago gives
     * 660,000 ms, above the 600,000 ms limit, so this returns true; at 9 minutes it returns false.
     */
    override fun needsSync(): Boolean {
        val lastUserSyncTime = settingsStore.getLastUserSyncTime()
        return lastUserSyncTime == -999L || (System.currentTimeMillis() - lastUserSyncTime) > 10 * 60 * 1000 // Only 1 time per 10min
    }

    /**
     * A failed user_sync call yields success(false), not a failure, so the caller treats it as "no
     * rerun needed". Only the ride, match and unread-chat steps can return a failure.
     */
    override suspend fun execute(): Result<Boolean> = withContext(Dispatchers.IO) {

        Logger.instance.logVerbose("Tamed", "UserSync.execute()")
        // Each flag is true when its step downloaded or deleted rows; any true flag makes execute
        // return success(true).
        var userSyncNeedRidesDownload: Boolean
        var userSyncNeedMatchesDownload: Boolean
        var userSyncNeedUnseenChatDownload: Boolean
        userSyncNeedRidesDownload = false
        userSyncNeedMatchesDownload = false
        userSyncNeedUnseenChatDownload = false

        val myParamBundles = Bundle()

        // Add the device id to the params bundle
        val deviceId = deviceUtils.getAppSetId()
        // The value of getAppSetId is sent under this key.
        myParamBundles.putString("google_advertising_id", deviceId)

        // 1º - CALL USER SYNC
        val userSyncResult = apiManager.userSync(myParamBundles)

        // 2º - PERFORM USER SYNC
        if (userSyncResult.isSuccess) {
            val userSyncBundle = userSyncResult.getOrThrow()
            // The stored profile is deleted by id and then inserted again, so the table keeps the
            // server copy of this profile.
            UserMeDao.deleteUser2(dbManager, userSyncBundle.profile?.id)
            UserMeDao.insertUser(dbManager, userSyncBundle.profile)
            // Runs before rides and matches; its own result is not checked, so a failure here does
            // not stop the pass.
            syncChats(userSyncBundle)
            carpoolEventsInteractor.trackSync(userSyncBundle)

            // 3º - REACTIVATE USER PROFILE   --------------------------------------------------------------------------------------------------------------------------------
            val lastTime = System.currentTimeMillis()
            val reactivateUserTime = settingsStore.getLastReactivateUserTime()

            // Milliseconds since the last successful reactivation; with the -999L sentinel this is
            // roughly the current epoch time.
            val has24hourPassedSinceUserDeactivate = lastTime - reactivateUserTime

            // Reactivation is requested when no reactivation time is stored, or when more than 48
            // hours (172,800,000 ms) have passed since the last one. Example: last reactivation 10
            // hours ago skips the call; 50 hours ago makes it.
            if (!((userSyncBundle.rideIds.isNotEmpty() || reactivateUserTime != -999L) && has24hourPassedSinceUserDeactivate <= 24 * 60 * 60 * 1000 * 2)) {

                // Failures other than the one checked below are ignored and the sync continues.
                val result = accountRepository.getReactivateUser()

                if (result.isSuccess) {

                    // The time is stored only on success, so a failed attempt is retried on the
                    // next pass.
                    settingsStore.setLastReactivateUserTime(System.currentTimeMillis())
                    sessionStore.setReactivateUser(false)

                    InstanceHolder.instanceThreadEnforcer.post(Placeholder())

                } else {

                    // Only an UnauthorizedException posts a ComeFrom event with "reactivate_user";
                    // other failures post nothing.
                    if (result.exceptionOrNull() is fr.belsavel.belsavel.app.exceptions.UnauthorizedException) {
                        InstanceHolder.instanceThreadEnforcer.post(ComeFrom("reactivate_user"))
                    }
                }
            }
            // Reactivate user profile   --------------------------------------------------------------------------------------------------------------------------------

            // ----- Sync RIDES -----
            val rideSyncResult = syncRides(userSyncBundle.rideIds)

            // Rides are reconciled before matches, so matches of removed rides are already deleted
            // when syncMatches reads the match table.
            if (rideSyncResult.isSuccess) {
                userSyncNeedRidesDownload = rideSyncResult.getOrThrow()
            } else {
                // Returning here skips matches, chats, documents, remote config, balance and
                // notification registration for this pass.
                rideSyncResult.exceptionOrNull()?.let {
                    return@withContext Result.failure(it)
                }
            }

            // ----- Sync Matches -----
            val matchesSyncResult = syncMatches(userSyncBundle.syncMatches)

            if (matchesSyncResult.isSuccess) {
                userSyncNeedMatchesDownload = matchesSyncResult.getOrThrow()
            } else {
                matchesSyncResult.exceptionOrNull()?.let {
                    return@withContext Result.failure(it)
                }
            }

            // ----- Sync Unread Chats -----
            val unreadChatsSyncResult = syncUnreadChats(userSyncBundle.chatMessageIds)

            if (unreadChatsSyncResult.isSuccess) {
                userSyncNeedUnseenChatDownload = unreadChatsSyncResult.getOrThrow()
            } else {
                unreadChatsSyncResult.exceptionOrNull()?.let {
                    return@withContext Result.failure(it)
                }
            }

            // ----- Sync User Docs -----
            syncUserDocs(userSyncBundle.documents)

            // A null tariff or metadata leaves the stored values as they are.
            applyRemoteConfig(userSyncBundle.tariff)
            applySettings(userSyncBundle.metadata)

            // Update user_sync result
            if (userSyncNeedRidesDownload || userSyncNeedMatchesDownload || userSyncNeedUnseenChatDownload) {
                // Returning here skips notification registration, so it is scheduled only on a
                // pass where nothing changed.
                return@withContext Result.success(true) // Need to make the userSync again
            }

            // ----- Register for notifications -----
            val status =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

            // 0 means the services are available
            if (status == 0) {

                // Scheduled only when Play Services report 0, which is ConnectionResult.SUCCESS;
                // on devices without them no registration happens.
                BelsavelRegistrationWorker.scheduleRegistration(context)

            }

            return@withContext Result.success(false)
        }

        return@withContext Result.success(false)
    }

    /**
     * Called separately from execute, so the caller decides whether a pass counts as done for
     * needsSync.
     */
    override fun updateLastSyncTime(){
        settingsStore.setLastUserSyncTime(System.currentTimeMillis())
    }


    /**
     * Chats
     */

    private suspend fun syncChats(userSyncBundle: SyncBundle){
        // Inactive accounts skip the chat room fetch entirely.
        when(userSyncBundle.isActive){
            true -> {}
            false -> return
        }

        chatRepository.getChatRooms()
    }

    // Tariffs
    private fun applyRemoteConfig(remoteConfigBean: RemoteConfigBean?){
        // Saved only when the bundle carries a tariff.
        remoteConfigBean?.let {
            remoteConfigStore.saveRemoteConfig(it)
        }
    }

    // Settings
    private fun applySettings(balance: WalletBalanceBean?){
        // Saved only when the bundle carries metadata.
        balance?.let {
            settingsStore.setWalletBalance(it)
        }
    }

    // Unseen chat
    private fun syncUnreadChats(remoteIds: ArrayList<String>): Result<Boolean> {
        // An empty remoteIds list leaves this false and makes no network call.
        var userSyncNeedUnseenChatDownload: Boolean
        userSyncNeedUnseenChatDownload = false

        // Only unseen messages are compared, so a remote id that exists locally as already seen
        // still counts as missing.
        val localUnseenChatsList = ChatTable.getUnseen(dbManager)

        // Check if all unseenUserSync chat messages are on the local database
        for (chatMessageIdFromUserSync in remoteIds) {

            var chatMessagesAreTheSame = false

            // With no local unseen messages, every remote id is treated as missing.
            if (!localUnseenChatsList.isNullOrEmpty()) {
                for (chat in localUnseenChatsList) {
                    if (chatMessageIdFromUserSync == chat.id) {
                        // chatId already exists on the local database
                        chatMessagesAreTheSame = true
                        break
                    }
                }
            }
            if (!chatMessagesAreTheSame) {
                Logger.instance.logWarning(
                    "Tamed",
                    "AccountRepository.userSync() unreadChatMessage[" + chatMessageIdFromUserSync + "] need to be downloaded"
                )
                // One missing id is enough to refresh all chat data; the loop goes on only to log
                // the others.
                userSyncNeedUnseenChatDownload = true
            }
        }

        if (userSyncNeedUnseenChatDownload) {
            // This runs as a plain call inside the sync's IO context, because the ChatApi call is
            // made directly.
            val chatsResponse = ChatApi.getChatRooms(apiManager)

            if (chatsResponse.isSuccess) {

                val chatRoomAndMessages = chatsResponse.getOrThrow()

                // Delete all cached chat data
                ChatTable.deleteAll(dbManager)

                // ----- Insert chat rooms and messages in local database -----
                ChatTable.insertAll(dbManager, ArrayList(chatRoomAndMessages.second))

                // Rooms are replaced the same way, so rooms absent from the response are removed.
                ChatRoomDao.deleteAllChatRooms(dbManager)
                ChatRoomDao.insertChatRoomsList(dbManager, ArrayList(chatRoomAndMessages.first))

            } else {
                chatsResponse.exceptionOrNull()?.let {
                    // A failure here returns before the unread download, and the message and room
                    // tables keep their old rows.
                    return Result.failure(it)
                }
            }

            // Download the messages unread
            val bundleParam = Bundle()
            // The "unread" = "1" parameter asks the messages endpoint for unread messages only.
            bundleParam.putString("unread", "1")
            val unreadMessages = ChatApi.getChatMessagesList(apiManager, bundleParam)

            if (unreadMessages.isSuccess) {

                // ----- Insert unread messages in local database -----
                ChatTable.insertAll(dbManager, ArrayList(unreadMessages.getOrThrow()))

            } else {
                unreadMessages.exceptionOrNull()?.let {
                    return Result.failure(it)
                }
            }
        }

        // True means chats were downloaded, which makes execute ask for another pass.
        return Result.success(userSyncNeedUnseenChatDownload)
    }

    // Docs
    private fun syncUserDocs(docs: ArrayList<RideReminder>) {

        Logger.instance.logVerbose("Tamed", "user_sync doc : $docs")

        for (remoteDocument in docs) {
            val document = remoteDocument

            // A document is written only when the table reports it missing; the old row with the
            // same title is deleted first, so each title keeps one entry.
            if (!LegalDocumentTable.isLegalDocumentPresent(dbManager, document)) {

                LegalDocumentTable.deleteLegalDocument2(dbManager, document.title)
                LegalDocumentTable.insertLegalDocument(dbManager, document)
                Logger.instance.logVerbose("Tamed", "user_sync insert $document")

            } else {
                Logger.instance.logVerbose("Tamed", "user_sync NOT insert $document")
            }
        }
    }

    // Matches
    private suspend fun syncMatches(remoteMatchList: ArrayList<SyncMatchBean>): Result<Boolean> {
        var userSyncNeedMatchesDownload: Boolean
        userSyncNeedMatchesDownload = false

        // Get all matches on local database
        val localMatches =  MatchTableDao.getAllMatches(dbManager)

        // Check if the local database already have all matches that userSync ask for
        if (!remoteMatchList.isNullOrEmpty()) {
            for (i in remoteMatchList.indices) {

                // If matchState don't match we must fetch matches again
                if (localMatches.find {it.id == remoteMatchList[i].matchId }?.let { remoteMatchList.getOrNull(i)?.status != it.matchState } == true) {
                    Logger.instance.logWarning("Tamed", "AccountRepository.userSync() match[" + remoteMatchList[i].matchId + "] has a wrong match state")
                    userSyncNeedMatchesDownload = true
                }

                // If the match is missing we must fetch matches again
                if (localMatches.find {it.id == remoteMatchList[i].matchId } == null) {
                    Logger.instance.logWarning("Tamed", "AccountRepository.userSync() match[" + remoteMatchList[i].matchId + "] need to be downloaded")
                    userSyncNeedMatchesDownload = true
                }
            }
        }

        if (userSyncNeedMatchesDownload) {
            // The full match list is fetched with a null parameter, and the whole match table is
            // replaced.
            val matchesResult = getMatches(apiManager, null)

            if (matchesResult.isSuccess) {

                val value = matchesResult.getOrThrow()

                MatchTableDao.deleteAllMatches(dbManager)

                // The pickupNote of each downloaded match goes into the list passed to
                // deleteMatchInvites.
                val matchIds = arrayListOf<String>()
                for (item in value){
                    item.pickupNote?.let { matchIds.add(it) }

                }

                MatchInviteDao.deleteMatchInvites(dbManager, matchIds)
                MatchTableDao.insertMatches(dbManager, ArrayList(value))


                // Sync the users of the downloaded matches
                val userIdsSet = mutableSetOf<String>()
                for (item in value){
                    item.matchWithUserId?.let { userIdsSet.add(it) }
                }

                val userIdsList = userIdsSet.toList()
                if(userIdsList.isNotEmpty()){
                    userPublicRepository.syncUsers(userIdsList)
                }

            } else {
                matchesResult.exceptionOrNull()?.let {
                    // A failure returns before the removal loop, so stale local matches stay until
                    // a later pass.
                    return Result.failure(it)
                }
            }
        }

        // Check if local matches is in the matchList returned by userSync
        for (localMatch in localMatches) {

            var localMatchIsValid = false

            if (!remoteMatchList.isNullOrEmpty()) {
                for (item in remoteMatchList) {
                    if (item.matchId == localMatch.id) {
                        localMatchIsValid = true
                        break
                    }
                }
            }

            if (!localMatchIsValid) {
                Logger.instance.logWarning(
                    "Tamed",
                    "AccountRepository.userSync() match[" + localMatch.id + "] need to be removed"
                )
                userSyncNeedMatchesDownload = true
                MatchTableDao.deleteMatch(
                    dbManager,
                    localMatch.id
                )
            }
        }

        return Result.success(userSyncNeedMatchesDownload)
    }

    // Rides
    private fun syncRides(userRides: ArrayList<String>): Result<Boolean> {
        var userSyncNeedRidesDownload: Boolean
        userSyncNeedRidesDownload = false

        // Get all rides on local database
        val localRides = RideTable.queryRides(dbManager)

        // Check if the local database already have all rides that userSync ask for
        if (!userRides.isNullOrEmpty()) {
            for (rideId in userRides) {

                var isRidesUpToDate = false

                // With no local rides, every remote ride id counts as missing.
                if (!localRides.isNullOrEmpty()) {
                    for (ride in localRides) {
                        if (rideId == ride.id) {
                            isRidesUpToDate = true
                            break
                        }
                    }
                }

                if (!isRidesUpToDate) {
                    Logger.instance.logWarning(
                        "Tamed",
                        "AccountRepository.userSync() ride[$rideId] need to be downloaded"
                    )
                    userSyncNeedRidesDownload = true
                }
            }
        }

        if (userSyncNeedRidesDownload) {

            // Points of interest are refreshed before rides; a failure here returns before the
            // ride download.
            val poisResponse = getPoiList(apiManager)

            if (poisResponse.isSuccess) {

                val value = poisResponse.getOrThrow()

                PoiDao.deleteAllPois(dbManager)
                PoiDao.insertPois(dbManager, ArrayList(value))

            } else {
                poisResponse.exceptionOrNull()?.let {
                    return Result.failure(it)
                }
            }

            val ridesResponse = RideApi.getRides(apiManager)

            if (ridesResponse.isSuccess) {

                val value = ridesResponse.getOrThrow()

                // Replaces the whole ride table with the server list.
                RideTable.deleteAllRides(dbManager)
                RideTable.insertRides(dbManager, ArrayList(value))

            } else {
                ridesResponse.exceptionOrNull()?.let {
                    return Result.failure(it)
                }
            }
        }

        // Check if local rides is in the userRidesList returned by userSync
        for (ride in localRides) {

            var localRideIsValid = false

            if (!userRides.isNullOrEmpty()) {
                for (rideId in userRides) {
                    if (rideId == ride.id) {
                        localRideIsValid = true
                        break
                    }
                }
            }

            if (!localRideIsValid) {
                Logger.instance.logWarning(
                    "Tamed",
                    "AccountRepository.userSync() ride[" + ride.id + "] need to be removed"
                )
                userSyncNeedRidesDownload = true

                // Matches are deleted before the ride that owns them.
                MatchTableDao.deleteMatchWithRideId(dbManager, ride.id)
                RideTable.deleteRide(dbManager, ride.id)
            }
        }

        return Result.success(userSyncNeedRidesDownload)
    }
}
