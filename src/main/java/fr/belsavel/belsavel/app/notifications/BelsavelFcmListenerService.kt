/*
 * Turns Firebase Cloud Messaging data messages into local database changes, system notifications
 * and events posted on InstanceHolder.instanceThreadEnforcer. onMessageReceived sends an
 * acknowledgement when the payload has a "tk" key, drops messages addressed to another user, and
 * then dispatches on "category" (and, for matches, on "state"). Most match handlers go through
 * retrieveUpdatedMatch, which refetches the match, rewrites it locally, refreshes the other user
 * when stale and attaches the stored ride, throwing NoMatchFoundException otherwise. Unauthorized
 * API results start a logout on an IO coroutine whose job is kept in syncJob and cancelled in
 * onDestroy. The lateinit dependencies must be assigned before any message arrives.
 */
package fr.belsavel.belsavel.app.notifications

import kotlinx.coroutines.Dispatchers
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.analytics2.AnalyticsManager
import app.analytics2.ImageManager
import app.api.RideApi
import app.api.ApiClient
import app.api.getRides
import app.api.acknowledgeNotification
import app.api.chatMessageCode
import app.api.getChatRoom
import app.api.getMatchDetails
import app.api.getMatches
import app.api.getPoi
import app.api.getPoiList
import app.api.getUserPublic
import app.api.invalidateToken
import app.chat.ChatMessageBean
import app.config.AppSettings
import app.config.PassengerPositionPreferences
import app.config.PostOnboardingPreferences
import app.config.SessionPrefs
import app.data.models.TransactionBean as UserPublic
import app.database.ChatRoomDao
import app.database.ChatTable
import app.database.DatabaseManager
import app.database.MatchInviteDao
import app.database.MatchTableDao
import app.database.PoiDao
import app.database.RideTable
import app.database.UserPublicDao
import app.database.rebuild.SessionLifecycle
import app.model2.MatchBean
import app.model2.MatchBean.MatchAction
import app.model2.MatchBean.MatchParticipant
import app.model2.MatchBean.MatchState
import app.model4.DateValue
import app.model4.DeleteRideEvent
import app.model4.MatchHolder
import app.model4.MatchId
import app.model4.MessageId
import app.model4.PayloadHolder
import app.model4.Placeholder
import app.model4.Position
import app.model4.RideSearchTerminatedEvent
import app.model4.SettingsSyncEvent
import app.model4.TicketCheckedEvent
import app.model4.NorraLinUpdatedEvent
import app.model4.UserUpdatedEvent
import app.model4.UsersRefreshEvent
import app.notification.BaseMessagingService
import app.notification.NotificationFactory
import app.review.WidgetUtils
import app.ride.LocalStorage
import app.util.DateUtils
import app.util.InstanceHolder
import app.util.Logger
import app.util.StringUtils
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.messaging.RemoteMessage
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.NoMatchFoundException
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import fr.belsavel.belsavel.app.services.PairingModeService
import fr.belsavel.belsavel.app.services.RetrieveLocationWorker
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Most work runs synchronously inside onMessageReceived. The user update, the transit-pass updates
 * and some notification and preference steps run in GlobalScope coroutines.
 */
class BelsavelFcmListenerService : BaseMessagingService() {
    /**
     * Holds only the latest logout job. Each logoutWithReason call replaces it, so onDestroy can
     * cancel only the most recent one.
     */
    private var syncJob: Job? = null
    /**
     * None of these lateinit fields is assigned in this class. Reading one before it is set throws
     * UninitializedPropertyAccessException, so they must be filled before the first message is
     * handled.
     */
    lateinit var dbManager: DatabaseManager

    lateinit var apiManager: ApiClient

    /**
     * Read only by isValidRecipient, which compares its userId with the payload's recipient_uuid.
     */
    lateinit var sessionStore: SessionPrefs

    /**
     * Supplies the foreground flags for the hub, the chat and the chat rooms, the FCM token, the
     * hub date filter and the match-found-dialog flag that the handlers check.
     */
    lateinit var settingsStore: AppSettings

    lateinit var postOnboardingEventStore: PostOnboardingPreferences

    /**
     * fetchProfile is called with true by updateUser and updateNorraLin. It is called with false
     * where the profile is only needed for a chat notification or a level check.
     */
    lateinit var userMeRepository: LocalStorage

    lateinit var analyticsManager: AnalyticsManager

    lateinit var imageManager: ImageManager

    /**
     * Used only through logoutWithReason, never called directly by a handler.
     */
    lateinit var logoutInteractor: SessionLifecycle
    /**
     * The profile is reloaded before anything is shown. The customer-support notification and the
     * NorraLinUpdatedEvent happen only on success. An UnauthorizedException logs the user out;
     * other errors are only logged.
     */
    private suspend fun updateNorraLin(isNorraLinValidated: Boolean, map: Map<String, String>) {
        // The profile reload runs first. Analytics properties, the notification and the event all
        // depend on it succeeding.
        val userMeResult = userMeRepository.fetchProfile(true)
        if (userMeResult.isSuccess) {
            analyticsManager.trackUserProperties()
            val notificationTitle = map["title"]
            val notificationText = map["body"]
            if (hasTitle(map)) {
                // Only the presence of the "title" key is checked, so a null body is still passed
                // to the notification.
                NotificationFactory.showCustomerSupportNotification(this@BelsavelFcmListenerService, settingsStore, notificationTitle, notificationText, isNorraLinValidated)
            }
            // Posted whether or not a notification was shown.
            InstanceHolder.instanceThreadEnforcer.post(NorraLinUpdatedEvent())
        }
        // The when has no else branch. Exception types not listed here, such as
        // BadRequestException, are dropped without a log line.
        userMeResult.exceptionOrNull()?.let { error ->
            when (error) {
                is ApiException -> {
                    Logger.logError("Tamed", "receive notification updateNorraLin ApiException", error)
                }
                is NotFoundException -> {
                    Logger.logError("Tamed", "receive notification updateNorraLin NotFoundException", error)
                }
                is NoInternetConnectionException -> {
                    Logger.logError("Tamed", "receive notification updateNorraLin NoInternetConnectionException", error)
                }
                is PoorNetworkException -> {
                    Logger.logError("Tamed", "receive notification updateNorraLin PoorNetworkException", error)
                }
                is NullPointerException -> {
                    Logger.logError("Tamed", "receive notification updateNorraLin NullPointerException", error)
                }
                is UnauthorizedException -> {
                    Logger.logError("Tamed", "receive notification updateNorraLin UnauthorizedException", error)
                    // The logout runs asynchronously, so this coroutine returns before the session
                    // is cleared.
                    logoutWithReason("notification_update_transit_pass")
                }
            }
        }
    }

    /**
     * Suspends on the profile reload and is launched from GlobalScope for the "user_update"
     * category. It works like updateNorraLin but shows no notification.
     */
    private suspend fun updateUser() {
        val result = userMeRepository.fetchProfile(true)
        if (result.isSuccess) {
            analyticsManager.trackUserProperties()
            InstanceHolder.instanceThreadEnforcer.post(UserUpdatedEvent())
        }
        // Only the listed exception types are logged. Only UnauthorizedException leads to a
        // logout, tagged "notification_update_user".
        result.exceptionOrNull()?.let { error ->
            when (error) {
                is ApiException -> {
                    Logger.logError("Tamed", "receive notification update user ApiException", error)
                }
                is NotFoundException -> {
                    Logger.logError("Tamed", "receive notification update user NotFoundException", error)
                }
                is NoInternetConnectionException -> {
                    Logger.logError("Tamed", "receive notification update user NoInternetConnectionException", error)
                }
                is PoorNetworkException -> {
                    Logger.logError("Tamed", "receive notification update user PoorNetworkException", error)
                }
                is NullPointerException -> {
                    Logger.logError("Tamed", "receive notification update user NullPointerException", error)
                }
                is UnauthorizedException -> {
                    Logger.logError("Tamed", "receive notification update user UnauthorizedException", error)
                    logoutWithReason("notification_update_user")
                }
            }
        }
    }

    /**
     * Does nothing when match_uuid is absent. Also called by handleMatchFinished right after
     * retrieveUpdatedMatch has re-inserted the row, so that row is removed again.
     */
    private fun deleteMatch(map: Map<String, String>) {
        val matchId = map["match_uuid"]
        if (matchId != null) {
            MatchTableDao.deleteMatch(dbManager, matchId)
            // Both the reminder and the support notification are keyed by the match id, so
            // cancelling them here clears stale alerts for a deleted match.
            NotificationFactory.cancelMatchReminderNotification(this, settingsStore, matchId)
            NotificationFactory.cancelSupportNotification(this, settingsStore, matchId)
            // MatchId tells observers which match disappeared. UsersRefreshEvent follows so user
            // lists can be rebuilt without it.
            InstanceHolder.instanceThreadEnforcer.post(MatchId(matchId))
            InstanceHolder.instanceThreadEnforcer.post(UsersRefreshEvent())
        }
    }

    private fun deleteRide(map: Map<String, String>) {
        // ride_uuid is passed to both DAO calls without a null check.
        val rideId = map["ride_uuid"]
        RideTable.deleteRide(dbManager, rideId)
        // Matches tied to the ride are removed right after the ride, so the match table keeps no
        // rows for a deleted ride.
        MatchTableDao.deleteMatchWithRideId(dbManager, rideId)
        InstanceHolder.instanceThreadEnforcer.post(DeleteRideEvent())
    }

    /**
     * Unlike handleOpportunity, MatchHolder is posted whether or not the hub is in the foreground.
     * Only the notification depends on that flag.
     */
    private fun discoverOpportunity(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            if (!settingsStore.getHubInForeground()) {
                val title = map["title"]
                val text = map["body"]
                if (hasTitle(map)) NotificationFactory.showMatchOpportunityNotification(this, title, text, matchBean)
            }
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    /**
     * Touches neither the database nor the event bus. It only shows a help reminder, and only when
     * a title key is present.
     */
    private fun discoverRegularRide(map: Map<String, String>) {
        val title = map["title"]
        val text = map["body"]
        if (hasTitle(map)) NotificationFactory.showHelpReminder(this, settingsStore, title, text)
    }

    /**
     * Looks only at the first entry of runningAppProcesses. It requires that entry's process name
     * to equal the package name, ignoring case, and its importance to be IMPORTANCE_FOREGROUND.
     * startPairingMode is its only caller.
     */
    private val isAppInForeground: Boolean
        get() {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = activityManager.runningAppProcesses
            return processInfos[0].processName.equals(packageName, ignoreCase = true) && processInfos[0].importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }

    /**
     * Resolves the sender, builds and stores the message, links or fetches its room, unhides the
     * room, optionally notifies, and finally posts the message on the bus.
     */
    private fun handleChatMessage(map: Map<String, String>) {
        val senderId = map["sender_uuid"]
        val roomId = map["room_uuid"]
        var matchAction: MatchAction
        // valueOf is case-sensitive and throws IllegalArgumentException when match_action is not
        // an exact MatchAction constant name. An absent key falls back to ask.
        matchAction = if (map["match_action"] != null) {
            MatchAction.valueOf(map["match_action"]!!)
        } else {
            MatchAction.ask
        }
        var user: UserPublic? = null
        // The bot sender is not looked up
        if (senderId != null && senderId != "b4d54504-b761-41e7-93ad-cd8e2b38ee64") {
            // Cache first: the local table is read, and the API is called only on a miss. A
            // successful fetch is stored. A failed fetch leaves user null, and the message is
            // saved without a sender bean.
            user = UserPublicDao.getUserPublic(dbManager, senderId)
            if (user == null) {
                val result = getUserPublic(apiManager, senderId)
                if (result.isSuccess) {
                    user = result.getOrThrow()
                    UserPublicDao.insertUserPublic(dbManager, user)
                }
            }
            // The room id is written to the sender only when its reference is empty. It is written
            // both in the table and on the in-memory bean, so a sender already linked to a room
            // keeps its link.
            if (user != null && TextUtils.isEmpty(user.reference)) {
                UserPublicDao.updateUserRoom(dbManager, user.id, roomId)
                user.reference = roomId
            }
        }
        val chatMessage = ChatMessageBean()
        chatMessage.id = map["chat_message_uuid"]
        chatMessage.senderUserId = senderId
        chatMessage.senderUserBean = user
        chatMessage.roomId = roomId
        // String?.toBoolean() is true only for "true" in any letter case. A missing key or "1"
        // both give false.
        chatMessage.isSeen = map["seen"].toBoolean()
        chatMessage.message = map["message"]
        chatMessage.time = DateUtils.parseDateTimeWithZone(map["time"])
        chatMessage.matchId = map["match_uuid"]
        chatMessage.fileName = map["match_last_action_author_uuid"]
        chatMessage.matchAction = matchAction
        chatMessage.filesUploadExpirationDate = DateUtils.parseDateTimeWithZone(map["files_upload_expiration_date"])
        // Computed after every other field is set, because chatMessageCode receives the filled
        // bean.
        chatMessage.viewType = chatMessageCode(apiManager, chatMessage)
        ChatTable.insert(dbManager, chatMessage)
        // A count of 0 means no local room row was updated. The message is already inserted at
        // this point, so the fetched room's own lastMessage is inserted as well.
        if (ChatRoomDao.updateRoomLastMessage(dbManager, chatMessage.roomId, chatMessage.id) == 0) {
            // The chat room doesn't exist! Let's pull it from the API
            val result = getChatRoom(apiManager, chatMessage.roomId)
            if (result.isSuccess) {
                val chatRoomBean = result.getOrThrow()
                ChatRoomDao.insertChatRoom(dbManager, chatRoomBean)
                val lastMessage = chatRoomBean.lastMessage
                if (lastMessage != null) {
                    ChatTable.insert(dbManager, lastMessage)
                }
                // Links the room's user to the room id, mirroring the sender link made above.
                UserPublicDao.updateUserRoom(dbManager, chatRoomBean.userId, chatRoomBean.id)
                val chatRoomUserId = chatRoomBean.userId
                // The room's user is fetched only when it is missing locally. A failed fetch is
                // ignored and the room stays stored.
                if (chatRoomUserId != null && UserPublicDao.getUserPublic(dbManager, chatRoomUserId) == null) {
                    // The chat room user doesn't exist! Let's pull it from the API
                    val result = getUserPublic(apiManager, chatRoomUserId)
                    if (result.isSuccess) {
                        val userPublic = result.getOrThrow()
                        UserPublicDao.insertUserPublic(dbManager, userPublic)
                    }
                }
            }
        }
        // Every incoming message makes its room visible again, whether the room was already stored
        // or just fetched.
        ChatRoomDao.updateChatRoomHidden(dbManager, chatMessage.roomId, false)
        // No notification is shown while this exact room is open or while the room list is open.
        // For example, getChatInForeground() equal to roomId suppresses it.
        if (settingsStore.getChatInForeground() != roomId && !settingsStore.getChatRoomsInForeground()) {
            // The profile is loaded in a coroutine so the notification can include the current
            // user. A failed load passes null.
            GlobalScope.launch {
                val userMeResult = userMeRepository.fetchProfile(false)
                val userMe = userMeResult.getOrNull()
                if (hasTitle(map)) NotificationFactory.showChatNotification(this@BelsavelFcmListenerService, imageManager, dbManager, chatMessage, userMe)
            }
        }
        // Posted immediately, before the coroutine above has shown any notification.
        InstanceHolder.instanceThreadEnforcer.post(PayloadHolder(chatMessage))
    }

    /**
     * When the hub is hidden, the match is notified and posted. When the hub is visible, it is
     * posted only if its expected pickup falls on the day derived from the hub's stored date
     * filter.
     */
    private fun handleOpportunity(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            // Any support notification for this match is cleared before the new one can appear.
            matchBean.id?.let { NotificationFactory.cancelSupportNotification(this, settingsStore, it) }
            if (!settingsStore.getHubInForeground()) {
                val title = map["title"]
                val text = map["body"]
                if (hasTitle(map)) NotificationFactory.showMatchNotification(this, imageManager, 2561517, title, text, matchBean)
                InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
            } else {
                val expectedPickupTime = matchBean.expectedPickupTime
                // A null expectedPickupTime means nothing is posted while the hub is visible.
                if (expectedPickupTime != null && DateUtils.isSameDay(DateUtils.latestOfEndOfToday(Date(settingsStore.getHubDateFilter())), expectedPickupTime)) InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
            }

            // The first-match timestamp is handled in a coroutine because it needs the profile's
            // level.
            GlobalScope.launch {
                val result = userMeRepository.fetchProfile(false)
                val userMe = result.getOrNull()
                // A failed profile load counts as level 0, so it passes the level < 1 test. For
                // example, userMe null with the dialog not yet seen still saves pickupStartTime.
                if (!settingsStore.getMatchFoundDialogSeen() && (userMe?.level ?: 0) < 1) {
                    // pickupStartTime.time is the epoch-millisecond value of the pickup start.
                    SettingsSyncEvent.saveTimestamp(settingsStore, matchBean.pickupStartTime.time)
                }
            }
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    /**
     * Refreshes the match, clears its reminder and any opportunity notification, and always posts
     * MatchHolder when the match is found.
     */
    private fun handleMatchApproval(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            matchBean.id?.let { NotificationFactory.cancelMatchReminderNotification(this, settingsStore, it) }
            NotificationFactory.cancelOpportunityNotification(this)
            // && binds tighter than ||, so each state is paired with its own participant. The
            // notification is shown only for waiting_driver_approval with passenger, or
            // waiting_passenger_approval with driver.
            if (MatchState.waiting_driver_approval == matchBean.matchState && MatchParticipant.passenger == matchBean.matchWith
                || MatchState.waiting_passenger_approval == matchBean.matchState && MatchParticipant.driver == matchBean.matchWith
            ) {
                val title = map["title"]
                val text = map["body"]
                if (hasTitle(map)) NotificationFactory.showMatchNotification(this, imageManager, 1894512, title, text, matchBean)
            }
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    /**
     * Nothing is posted unless all five keys are present and the date parses to a non-null value.
     */
    private fun handleUserLocation(map: Map<String, String>) {
        val latitude = map["latitude"]
        val longitude = map["longitude"]
        val date = DateUtils.parseDateTimeWithZone(map["date"])
        val accuracy = map["accuracy"]
        val userId = map["user_uuid"]
        if (latitude != null && longitude != null && date != null && accuracy != null && userId != null) {
            val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
            InstanceHolder.instanceThreadEnforcer.post(Position(latLng, date, userId))
        }
    }

    /**
     * Payloads without recipient_uuid are accepted. A mismatch asks the server to invalidate this
     * device's FCM token for that recipient, logs any failure, and returns false so the message is
     * dropped.
     */
    private fun isValidRecipient(map: Map<String, String>): Boolean {
        if (map.containsKey("recipient_uuid")) {
            val recipientId = map["recipient_uuid"]
            val connectedUserId = sessionStore.userId
            // A null session userId with a non-null recipient counts as a mismatch. For example,
            // recipient "A" with session user "B" returns false.
            if (recipientId != null && recipientId != connectedUserId) {
                Logger.logDebug("Tamed", "Notification recipient isn't the connected user !")
                val params = Bundle()
                params.putString("user_uuid", recipientId)
                params.putString("fcm_token", settingsStore.getFcmToken())
                val invalidateResult = invalidateToken(apiManager, params)
                invalidateResult.exceptionOrNull()?.let { exception ->
                    Logger.logError("Tamed", "isValidRecipient ${exception.javaClass.simpleName}", exception)
                }
                return false
            }
        }
        return true
    }

    /**
     * Checks key presence only, so a "title" key with an empty value still counts as having a
     * title.
     */
    private fun hasTitle(map: Map<String, String>): Boolean {
        return map.containsKey("title")
    }

    private fun logoutWithReason(reason: String) {
        // Fire-and-forget on a fresh IO scope, not tied to any caller's coroutine. The reason
        // string tags which path triggered the logout.
        syncJob = CoroutineScope(Dispatchers.IO).launch {
            logoutInteractor.logOut(reason)
        }
    }

    /**
     * Shared by the ride fetch and the per-POI fetches in updateRides. There is no
     * NotFoundException branch, and unlisted types are ignored.
     */
    private fun handleUpdateRidesError(throwable: Throwable) {
        when (throwable) {
            is ApiException -> {
                Logger.logError("Tamed", "updateRides ApiException", throwable)
            }
            is BadRequestException -> {
                Logger.logError("Tamed", "updateRides BadRequestException", throwable)
            }
            is NoInternetConnectionException -> {
                Logger.logError("Tamed", "updateRides NoInternetConnectionException", throwable)
            }
            is PoorNetworkException -> {
                Logger.logError("Tamed", "updateRides PoorNetworkException", throwable)
            }
            is UnauthorizedException -> {
                Logger.logError("Tamed", "updateRides UnauthorizedException", throwable)
                logoutWithReason("notification_update_rides")
            }
        }
    }

    /**
     * Handles the arrival confirmation for an outgoing chat message.
     *
     * @param map confirmation data, expected to contain `chat_message_uuid`.
     */
    private fun handleChatSeenAck(map: Map<String, String>) {
        // A payload without chat_message_uuid is ignored.
        val chatMessageId = map["chat_message_uuid"]
        if (chatMessageId != null) {
            // The row is marked seen before MessageId is posted, so observers that reread the
            // table see the new state.
            ChatTable.markSeen(dbManager, chatMessageId)
            InstanceHolder.instanceThreadEnforcer.post(MessageId(chatMessageId))
        }
    }

    /**
     * Return a readable priority name
     *
     */
    private fun priorityName(priority: Int): String {
        // Any value other than the high and normal constants maps to "unknown".
        return when (priority) {
            RemoteMessage.PRIORITY_HIGH -> "high"
            RemoteMessage.PRIORITY_NORMAL -> "normal"
            else -> "unknown"
        }
    }

    /**
     * Retrieves an updated match and ride
     *
     * @param map notification data, expected to contain `match_uuid`.
     */
    @Throws(NoMatchFoundException::class)
    private fun retrieveUpdatedMatch(map: Map<String, String>): MatchBean {
        val matchId = map["match_uuid"]
        // getMatchDetails returns a Result that is read at once, so this method blocks until the
        // API call completes. A missing match_uuid throws NullPointerException here, not
        // NoMatchFoundException.
        val matchesResult = apiManager.getMatchDetails(matchId!!)
        if (matchesResult.isSuccess) {
            val matchBean = matchesResult.getOrThrow()
            Logger.logVerbose("Tamed", BelsavelFcmListenerService::class.java.name + ".retrieveUpdatedMatchBean(" + matchId + ") state = " + matchBean.matchState?.name)
            // Delete-then-insert replaces whatever local row existed for this match with the
            // fetched state.
            MatchTableDao.deleteMatch(dbManager, matchId)
            MatchTableDao.insertMatch(dbManager, matchBean)
            val localUserLastUpdateTime = UserPublicDao.getLastUpdateTime(dbManager, matchBean.matchWithUserId)
            Logger.logVerbose(
                "Tamed",
                "BelsavelFcmListenerService.retrieveUpdatedMatchBean : "
                        + "localUserLastUpdateTime = " + localUserLastUpdateTime
                        + " VS matchBean.getMatchWithLastUpdateTime() = " + matchBean.matchWithLastUpdateTime)
            // before() is strict. For example, a local time of 10:00 against a match value of
            // 10:05 triggers a refresh, while equal times skip it. A missing local time always
            // triggers one.
            if (localUserLastUpdateTime == null || localUserLastUpdateTime.before(matchBean.matchWithLastUpdateTime)) {
                Logger.logVerbose("Tamed", "BelsavelFcmListenerService.retrieveUpdatedMatchBean : need to update the user !")
                try {
                    val result = getUserPublic(apiManager, matchBean.matchWithUserId)
                    if (result.isSuccess) {
                        val userPublic = result.getOrThrow()
                        // The user row is replaced the same way as the match row, by delete then
                        // insert.
                        UserPublicDao.deleteUserPublic(dbManager, userPublic.id)
                        UserPublicDao.insertUserPublic(dbManager, userPublic)
                    }
                } catch (e: NotFoundException) {
                }
            }

            // The match's pickupNote, when present, is the key passed to deleteMatchInvite.
            // handleMatches uses the same key.
            matchBean.pickupNote?.let {
                MatchInviteDao.deleteMatchInvite(dbManager, it)
            }

            // The bean is re-read from the table rather than returning the fetched one. The
            // returned bean is what the database holds, with its ride attached.
            val bdMatchBeans = MatchTableDao.getMatchById(dbManager, matchId)
            if (bdMatchBeans.size > 0) {
                var rides = RideTable.queryRides(dbManager, bdMatchBeans[0].rideId)
                if (rides.size > 0) {
                    bdMatchBeans[0].ride = rides[0]
                    return bdMatchBeans[0]
                } else {
                    // Maybe the ride is missing. Forcing update
                    updateRides()
                    rides = RideTable.queryRides(dbManager, bdMatchBeans[0].rideId)
                    if (rides.size > 0) {
                        bdMatchBeans[0].ride = rides[0]
                        return bdMatchBeans[0]
                    }
                }
            }
        }
        // Reached on a fetch failure, or after a success when no stored match or ride was found.
        // In the latter case exceptionOrNull is null and only the throw below applies.
        matchesResult.exceptionOrNull()?.let { getMatchesApiException ->
            when (getMatchesApiException) {
                is NotFoundException -> {
                    Logger.logError("Tamed", "BelsavelFcmListenerService NotFoundException", getMatchesApiException)
                }
                is ApiException -> {
                    Logger.logError("Tamed", "BelsavelFcmListenerService ApiException", getMatchesApiException)
                }
                is NoInternetConnectionException -> {
                    Logger.logError("Tamed", "BelsavelFcmListenerService NoInternetConnectionException", getMatchesApiException)
                }
                is PoorNetworkException -> {
                    Logger.logError("Tamed", "BelsavelFcmListenerService PoorNetworkException", getMatchesApiException)
                }
                is UnauthorizedException -> {
                    Logger.logError("Tamed", "BelsavelFcmListenerService UnauthorizedException", getMatchesApiException)
                    logoutWithReason("notification_get_matches")
                }
            }
        }
        // Every path that does not return a bean with a ride ends here. Callers catch this
        // exception and only log it.
        throw NoMatchFoundException()
    }

    private fun handleRideSearchTerminated(map: Map<String, String>) {
        // The search-terminated date is written only when the payload carries a non-empty value.
        // The event is posted either way.
        val rideId = map["ride_uuid"]
        val terminated = map["last_match_search_terminated"]
        if (!TextUtils.isEmpty(terminated)) {
            val date = DateUtils.parseDateTimeWithZone(terminated)
            RideTable.updateLastMatchSearchTerminated(dbManager, rideId, date)
        }
        InstanceHolder.instanceThreadEnforcer.post(RideSearchTerminatedEvent())
    }

    /**
     * Sends the notification ACK to the backend.
     *
     * @param extras notification data. Must contain at least a `tk`.
     */
    private fun sendNotificationAck(extras: Map<String, String>) {
        if (extras.containsKey("tk")) {
            val params = Bundle()
            params.putString("tk", extras["tk"])
            if (extras.containsKey("category")) {
                params.putString("category", extras["category"])
                // Match acknowledgements also carry the time of receipt, formatted as an ISO
                // date-time.
                if ("match" == extras["category"]) params.putString("match_received_time", DateUtils.formatIsoDateTime(Date()))
            }
            // "-2" is sent when the payload has no nid.
            if (extras.containsKey("nid")) params.putString("nid", extras["nid"]) else params.putString("nid", "-2")
            val acknowledgeResult = acknowledgeNotification(apiManager, params)
            // Only UnauthorizedException is acted on. Other acknowledgement failures are ignored
            // silently.
            acknowledgeResult.exceptionOrNull()?.let { exception ->
                if (exception is UnauthorizedException) logoutWithReason("post_notification_ack")
            }
        }
    }

    private fun handlePing() {
        // A ping only refreshes the home-screen widgets. It touches no data.
        WidgetUtils.updateWidgets(this)
    }

    /**
     * Fallback for categories this service does not list. A generic help notification is shown
     * when a title key is present.
     */
    private fun handleDefault(map: Map<String, String>) {
        val title = map["title"]
        val text = map["body"]
            if (hasTitle(map)) NotificationFactory.showHelpNotification(this, title, text)
    }

    private fun handleDelayedOpportunities(map: Map<String, String>) {
        val title = map["title"]
        val text = map["body"]
        val rideId = map["ride_uuid"]
        if (hasTitle(map)) {
            var date: Date? = null
            // date stays null when ride_uuid is empty or the ride is not stored locally. The
            // notification is still shown without it.
            if (!TextUtils.isEmpty(rideId)) {
                val rideBeans = RideTable.queryRides(dbManager, rideId)
                if (rideBeans.size > 0) {
                    date = rideBeans[0].expectedDepartureTime
                }
            }
            NotificationFactory.showOpportunityNotification(this, settingsStore, title, text, date)
        }
    }

    private fun handleEveningReminder(map: Map<String, String>) {
        // Suppressed entirely while the hub screen is in the foreground.
        if (!settingsStore.getHubInForeground()) {
            val title = map["title"]
            val text = map["body"]
            if (hasTitle(map)) NotificationFactory.showTomorrowHelpNotification(this, settingsStore, title, text)
        }
    }

    /**
     * Unlike the other handlers, this one does no hasTitle check. Title, body and url are passed
     * even when absent.
     */
    private fun handleMarketing(map: Map<String, String>) {
        val title = map["title"]
        val text = map["body"]
        val url = map["url"]
        NotificationFactory.showHelpNotificationWithUrl(this, title, text, url)
    }

    private fun handleMatchReminder(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            val matchId = map["match_uuid"]
            // The help notification for this match is cleared before the reminder replaces it.
            if (matchId != null) NotificationFactory.cancelHelpNotification(this, settingsStore, matchId)
            val title = map["title"]
            val text = map["body"]
            if (hasTitle(map)) NotificationFactory.showMatchReminder(this, title, text, matchBean)
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    /**
     * Shows the start reminder only for a match whose ticket is not yet checked. Unlike most match
     * handlers, it posts no bus event.
     */
    private fun handleVerificationReminder(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            val matchId = map["match_uuid"]
            if (matchId != null) NotificationFactory.cancelMatchReminder48971269Notification(this, settingsStore, matchId)
            val title = map["title"]
            val text = map["body"]
            if (hasTitle(map) && !matchBean.isTicketChecked) NotificationFactory.showMatchStartReminder(this, title, text, matchBean)
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    /**
     * From Android 12 (API 31), when the message is not high priority and the app is not in the
     * foreground, the service is not started. Both priority names are passed to crash reporting instead. This
     * follows the platform's background-start limits, from which high-priority FCM messages are
     * exempt.
     */
    private fun startPairingMode(priority: Int, originalPriority: Int) {
        // For example, on API 33 with PRIORITY_NORMAL and the app in the background, only the
        // crash-reporting keys are set and the service is not started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            priority != RemoteMessage.PRIORITY_HIGH && !this.isAppInForeground
        ) {
            Firebase.crashlytics.setCustomKey("notification_priority", priorityName(priority))
            Firebase.crashlytics.setCustomKey("notification_original_priority", priorityName(originalPriority))
        } else {
            PairingModeService.start(this, "BelsavelFcmListenerService.startPairingMode()")
        }
    }

    @SuppressLint("NewApi")
    private fun startRetrieveLocation(priority: Int, origineOriginalPriority: Int) {
        Logger.logVerbose("Tamed", "BelsavelFcmListenerService.startRetrieveLocation() priority=" + priorityName(priority) + " && originalPriority=" + priorityName(origineOriginalPriority))
        // needsUpdate is true only for high-priority delivery. originalPriority is only logged.
        val needsUpdate = priority == RemoteMessage.PRIORITY_HIGH
        RetrieveLocationWorker.schedule(this@BelsavelFcmListenerService, needsUpdate)
    }

    /**
     * Does nothing when ride_uuid is empty. For a stored ride, "other_user_requesting_my_position"
     * = "true" starts pairing mode. Any other value stops it, but only if the copilot
     * open-for-match preference is empty. A ride that is not stored stops pairing mode.
     */
    private fun handlePairingMode(map: Map<String, String>, priority: Int, originalPriority: Int) {
        val rideId = map["ride_uuid"]
        if (!TextUtils.isEmpty(rideId)) {
            val rideBeans = RideTable.queryRides(dbManager, rideId)
            if (rideBeans.size > 0) if (map["other_user_requesting_my_position"].toBoolean()) startPairingMode(priority, originalPriority) else {
                val copilotPositionPreference = PassengerPositionPreferences.getInstance(this)
                val openForMatch = copilotPositionPreference.getCopilotOpenForMatch()
                if (TextUtils.isEmpty(openForMatch)) PairingModeService.stop(this, "BelsavelFcmListenerService.startStopPairingMode()")
            } else PairingModeService.stop(this, "BelsavelFcmListenerService.startStopPairingMode()")
        }
    }

    private fun handleMatch(map: Map<String, String>) {
        // The one-time analytics event is sent and flagged before any state check, so even a match
        // payload without a state counts as the first match notification.
        if (!postOnboardingEventStore.isFirstMatchNotificationReceivedSent) {
            analyticsManager.trackActionEvent("first_match_notification_received")
            postOnboardingEventStore.setFirstMatchNotificationReceivedSent(true)
        }
        if (map.containsKey("state")) {
            val state = map["state"]
            if (state != null) {
                // Both approval states share one handler, as do the three stop states. An unlisted
                // state value is ignored.
                when (state) {
                    "opportunity" -> handleOpportunity(map)
                    "ignored_definitively" -> handleIgnoredDefinitively(map)
                    "not_available" -> handleNotAvailable(map)
                    "cancelled" -> handleMatchCancelled(map)
                    "validated" -> handleMatchValidated(map)
                    "started" -> handleMatchStarted(map)
                    "waiting_passenger_approval" -> handleMatchApproval(map)
                    "waiting_driver_approval" -> handleMatchApproval(map)
                    "driver_stopped" -> handleMatchStopped(map)
                    "passenger_stopped" -> handleMatchStopped(map)
                    "finished" -> handleMatchFinished(map)
                    "stopped" -> handleMatchStopped(map)
                }
            }
        }
    }

    private fun handleTicketChecked(map: Map<String, String>) {
        try {
            // Called only to refresh the stored match. The returned bean is discarded.
            retrieveUpdatedMatch(map)
            InstanceHolder.instanceThreadEnforcer.post(TicketCheckedEvent())
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    private fun handleMatchCancelled(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            // Posted before the notifications are touched, so observers update even when no title
            // is present.
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
            matchBean.id?.let { NotificationFactory.cancelHelpNotification(this, settingsStore, it) }
            val title = map["title"]
            val body = map["body"]
            if (hasTitle(map)) NotificationFactory.showMatchNotification(this, imageManager, 14521799, title, body, matchBean)
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    private fun handleMatchFinished(map: Map<String, String>) {
        try {
            // Unlike the other match handlers, no MatchHolder is posted. deleteMatch afterwards
            // posts MatchId and UsersRefreshEvent for the removed row.
            val matchBean = retrieveUpdatedMatch(map)
            // Pairing mode is stopped before the match row is deleted by deleteMatch.
            PairingModeService.stop(this, "BelsavelFcmListenerService.updateMatchToFinished()")
            matchBean.id?.let { NotificationFactory.cancelMatchStartReminderNotification(this, it) }
            deleteMatch(map)
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    private fun handleIgnoredDefinitively(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
            val title = map["title"]
            val body = map["body"]
            if (hasTitle(map)) NotificationFactory.showMatchNotification(this, imageManager, 89574978, title, body, matchBean)
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    /**
     * Refreshes and posts the match without showing any notification.
     */
    private fun handleNotAvailable(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    private fun handleMatchStarted(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
            // Widgets are refreshed after the started match has been written locally.
            WidgetUtils.updateWidgets(this)
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    private fun handleMatchStopped(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
            // The bean is posted for every stopped state, but pairing mode, the start reminder and
            // the widgets are handled only when isStopped() reports true.
            if (matchBean.isStopped()) {
                PairingModeService.stop(this, "BelsavelFcmListenerService.updateMatchToStopped()")
                matchBean.id?.let { NotificationFactory.cancelMatchStartReminderNotification(this, it) }
                WidgetUtils.updateWidgets(this)
            }
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    private fun handleMatchValidated(map: Map<String, String>) {
        try {
            val matchBean = retrieveUpdatedMatch(map)
            InstanceHolder.instanceThreadEnforcer.post(MatchHolder(matchBean))
            val title = map["title"]
            val body = map["body"]
            if (hasTitle(map)) NotificationFactory.showMatchNotification(this, imageManager, 36512197, title, body, matchBean)
        } catch (e: NoMatchFoundException) {
            Logger.logError("Tamed", "NoMatchFoundException", e)
        }
    }

    private fun handleMatches(map: Map<String, String>) {
        // With ride_uuid, only that ride's matches are fetched and replaced. Without it, every
        // match is fetched and the whole table is replaced.
        val ride_uuid: String? = map["ride_uuid"]
        val result = if (ride_uuid != null) {
            val params = Bundle()
            params.putString("ride_uuid", ride_uuid)
            getMatches(apiManager, params)
        } else getMatches(apiManager, null)
        if (result.isSuccess) {
            val matchBeans = result.getOrThrow()
            // Local rows are deleted only after a successful fetch, so a failed request leaves the
            // old matches in place.
            if (ride_uuid != null) MatchTableDao.deleteMatchWithRideId(dbManager, ride_uuid) else MatchTableDao.deleteAllMatches(dbManager)

            val matchBeanIds = ArrayList<String>()

            for (match in matchBeans) {
                match.pickupNote?.let {
                    matchBeanIds.add(it)
                }
            }

            // Invites keyed by each fetched match's pickupNote are removed before the matches are
            // inserted. Matches without a pickupNote add nothing to the list.
            MatchInviteDao.deleteMatchInvites(dbManager, matchBeanIds)
            MatchTableDao.insertMatches(dbManager, ArrayList(matchBeans))
        }
        // Posted whether the fetch succeeded or failed.
        InstanceHolder.instanceThreadEnforcer.post(DateValue())
        // There are no NotFoundException or BadRequestException branches, so those failures are
        // dropped without a log line.
        result.exceptionOrNull()?.let { error ->
            when (error) {
                is ApiException -> {
                    Logger.logError("Tamed", "updateMatches ApiException", error)
                }
                is NoInternetConnectionException -> {
                    Logger.logError("Tamed", "updateMatches NoInternetConnectionException", error)
                }
                is PoorNetworkException -> {
                    Logger.logError("Tamed", "updateMatches PoorNetworkException", error)
                }
                is UnauthorizedException -> {
                    Logger.logError("Tamed", "updateMatches UnauthorizedException", error)
                    logoutWithReason("notification_update_matches")
                }
            }
        }
    }

    private fun handlePoiUpdate() {
        // On success the whole POI table is replaced by the fetched list. On failure the old POIs
        // stay.
        val result = getPoiList(apiManager)
        if (result.isSuccess) {
            val poiList = result.getOrThrow()
            PoiDao.deleteAllPois(dbManager)
            PoiDao.insertPois(dbManager, ArrayList(poiList))
        }
        // Failures are logged at debug level without the throwable. Only UnauthorizedException
        // leads to a logout.
        result.exceptionOrNull()?.let {
            when (it) {
                is ApiException -> {
                    Logger.logDebug("Tamed", "updatePoi ApiException")
                }
                is NoInternetConnectionException -> {
                    Logger.logDebug("Tamed", "updatePoi NoInternetConnectionException")
                }
                is PoorNetworkException -> {
                    Logger.logDebug("Tamed", "updatePoi PoorNetworkException")
                }
                is UnauthorizedException -> {
                    Logger.logDebug("Tamed", "updatePoi UnauthorizedException")
                    logoutWithReason("notification_update_poi")
                }
            }
        }
    }

    private fun updateRides() {
        // Replaces every stored ride, fetches each missing origin or destination POI, prunes
        // matches left without a ride, and posts Placeholder only on success.
        val rideResult = RideApi.getRides(apiManager)
        if (rideResult.isSuccess) {
            val rides = rideResult.getOrThrow()
            RideTable.deleteAllRides(dbManager)
            RideTable.insertRides(dbManager, ArrayList(rides))
            for (ride in rides) {
                // The table is rechecked for each ride, so a POI shared by two rides is fetched
                // once if the first insert succeeded. For example, a ride whose origin is stored
                // but whose destination is not makes one getPoi call.
                if (PoiDao.getPois(dbManager, ride.originPoiId).size == 0) {
                    val result = getPoi(apiManager, ride.originPoiId)
                    if (result.isSuccess) {
                        val poiUserBean = result.getOrThrow()
                        PoiDao.insertPoi(dbManager, poiUserBean)
                    }
                    // POI failures go through the ride error handler, so each unauthorized POI
                    // result launches its own logout.
                    result.exceptionOrNull()?.let { handleUpdateRidesError(it) }
                }
                if (PoiDao.getPois(dbManager, ride.destinationPoiId).size == 0) {
                    val result = getPoi(apiManager, ride.destinationPoiId)
                    if (result.isSuccess) {
                        val poiUserBean = result.getOrThrow()
                        PoiDao.insertPoi(dbManager, poiUserBean)
                    }
                    result.exceptionOrNull()?.let { handleUpdateRidesError(it) }
                }
            }
            // Runs after the ride table is rewritten, so matches whose ride disappeared are
            // removed.
            MatchTableDao.deleteMatchesWithNoRide(dbManager)
            InstanceHolder.instanceThreadEnforcer.post(Placeholder())
        }
        rideResult.exceptionOrNull()?.let { handleUpdateRidesError(it) }
    }

    override fun onDestroy() {
        // A pending logout is cancelled before the service is torn down.
        syncJob?.cancel()
        syncJob = null
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val map = message.data
        // The whole data payload is logged as a query string.
        Logger.logVerbose("Tamed", "BelsavelFcmListenerService.onHandleIntent " + StringUtils.mapToQueryString(map))
        // A message with an empty data map, such as a notification-only message, is ignored.
        if (map.isNotEmpty()) {
            // The acknowledgement goes out before the recipient check, so messages for another
            // user are still acknowledged.
            sendNotificationAck(map)
            if (isValidRecipient(map)) {
                // A payload without a category gets no handling at all, not even the default
                // notification.
                if (map.containsKey("category")) {
                    when (map["category"])  {
                        "match" -> {
                            handleMatch(map)
                        }
                        "matches" -> {
                            handleMatches(map)
                        }
                        "rides" -> {
                            updateRides()
                        }
                        "user_update" -> {
                            // updateUser suspends, so it is launched in GlobalScope instead of
                            // blocking this callback.
                            GlobalScope.launch {
                                updateUser()
                            }
                        }
                        "chat_message" -> {
                            handleChatMessage(map)
                        }
                        "chat_message_seen_ack" -> {
                            handleChatSeenAck(map)
                        }
                        "delete_match" -> {
                            deleteMatch(map)
                        }
                        "delete_ride" -> {
                            deleteRide(map)
                        }
                        "evening_reminder" -> {
                            handleEveningReminder(map)
                        }
                        "match_reminder" -> {
                            handleMatchReminder(map)
                        }
                        "pairing_mode" -> {
                            // Pairing mode needs the delivery priority to decide whether a service
                            // may start from the background.
                            handlePairingMode(map, message.priority, message.originalPriority)
                        }
                        "delayed_opportunities" -> {
                            handleDelayedOpportunities(map)
                        }
                        "match_user_location" -> {
                            handleUserLocation(map)
                        }
                        "discover_regular_ride" -> {
                            discoverRegularRide(map)
                        }
                        "discover_opportunity" -> {
                            discoverOpportunity(map)
                        }
                        "marketing" -> {
                            handleMarketing(map)
                        }
                        "poi_update" -> {
                            handlePoiUpdate()
                        }
                        "retrieve_location" -> {
                            // Location retrieval also takes the priority, but only to choose
                            // needsUpdate.
                            startRetrieveLocation(message.priority, message.originalPriority)
                        }
                        "ping" -> {
                            handlePing()
                        }
                        "transit_pass_validated" -> {
                            // validated passes true and refused passes false. Both reload the
                            // profile first.
                            GlobalScope.launch {
                                updateNorraLin(true, map)
                            }
                        }
                        "transit_pass_refused" -> {
                            GlobalScope.launch {
                                updateNorraLin(false, map)
                            }
                        }
                        "ticket_checked" -> {
                            handleTicketChecked(map)
                        }
                        "match_verification_reminder" -> {
                            handleVerificationReminder(map)
                        }
                        "ride_search_terminated" -> {
                            handleRideSearchTerminated(map)
                        }
                        else -> {
                            handleDefault(map)
                        }
                    }
                }
            }
        }
    }

    override fun onNewToken(newToken: String) {
        // The new token is not used here. Registration is delegated to a worker scheduled on the
        // application context.
        Logger.logVerbose("Tamed", "BelsavelFcmListenerService Refreshed token")
        BelsavelRegistrationWorker.scheduleRegistration(applicationContext)
    }

    companion object {
    }
}
