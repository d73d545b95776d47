/*
 * Refreshes the app's locally held data from the server in one concurrent pass, then marks the
 * database as no longer upgrading. The rebuild runs through launchRebuildJobs, either directly,
 * from sendPromoCode inside a performance trace, or from checkDatabaseVersion when the session
 * store flags an upgrade. It starts one coroutine per repository refresh on the IO dispatcher, and
 * each refresh hands any failed Result to onDatabaseError, which ends the session on unauthorized
 * or not-found errors. Pairing-mode sync uses the match list, and the advertising-id refresh
 * starts only after the connected user has been fetched.
 */
package app.database.rebuild

import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsManager
import app.api.PairingApi
import app.api.ApiClient
import app.api.getPairingMode
import app.chat.ChatMessageBean
import app.config.AppSettings
import app.config.SessionPrefs
import app.data.models.UserMeBean
import app.model2.MatchBean
import app.model4.ComeFrom
import app.model4.DateValue
import app.model4.UsersRefreshEvent
import app.ride.ApiDataSource
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.ride.MatchInvitesRepository
import app.ride.PoiRepositoryApi
import app.ride.RegularRideRepository
import app.ride.RideService
import app.ride.SupportRepository
import app.ride.SyncService
import app.ride.TicketDataSource
import app.ride.NorraLinDataSource
import app.util.DeviceInfo
import app.util.InstanceHolder
import app.util.Logger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.perf.FirebasePerformance
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import fr.belsavel.belsavel.app.notifications.BelsavelRegistrationWorker
import fr.belsavel.belsavel.app.services.PairingModeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Provider

/**
 * The PromoCodeSender override starts a full rebuild, and its argument is only logged. The promo
 * code interactor sits behind a Provider, and updatePromoCode obtains it only when a pending code
 * exists.
 */
class RebuildDatabaseInteractor(
    private val context: Context,
    private val apiManager: ApiClient,
    private val analyticsManager: AnalyticsManager,
    private val settingsStore: AppSettings,
    private val sessionStore: SessionPrefs,
    private val accountRepository: ApiDataSource,
    private val chatRepository: TicketDataSource,
    private val favoriteRepository: SyncService,
    private val norraLinResourcesRepository: NorraLinDataSource,
    private val poiRepository: PoiRepositoryApi,
    private val rideRepository: RideService,
    private val matchRepository: ApplicantService,
    private val matchInvitesRepository: MatchInvitesRepository,
    private val regularRideRepository: RegularRideRepository,
    private val userMeRepository: LocalStorage,
    private val userPublicRepository: SupportRepository,
    private val logoutInteractor: SessionLifecycle,
    private val promoCodeInteractor: Provider<PromoCodeInteractor>,
    private val deviceUtils: DeviceInfo,
) : PromoCodeSender {

    /**
     * The trace spans the whole rebuild, because launchRebuildJobs returns only after withContext
     * has waited for every child coroutine.
     */
    override suspend fun sendPromoCode(from: String) {
        val trace = FirebasePerformance.startTrace(TRACE_NAME)
        Logger.logDebug(TAG_WHO, "RebuildDatabaseInteractor FROM >>>> $from")
        launchRebuildJobs()
        trace.stop()
    }

    /**
     * Only UnauthorizedException and NotFoundException log the user out; other failures are just
     * logged. Several jobs can reach this in one rebuild, so logOut can run more than once, with
     * reasons such as "rebuild_database:getRides".
     */
    private suspend fun onDatabaseError(e: Throwable, method: String) {
        Logger.logWarning(TAG_WHO, "DBManager rebuild $method ${e.javaClass.simpleName}")
        if (e is UnauthorizedException || e is NotFoundException) {
            logoutInteractor.logOut("rebuild_database:$method")
            withContext(Dispatchers.Main) {
                // The event is posted on the Main dispatcher, while the caller stays on IO.
                InstanceHolder.getInstance().post(ComeFrom("rebuild_database:$method"))
            }
        }
    }

    /**
     * The flag is cleared at the end of launchRebuildJobs, so a call after a completed rebuild
     * does nothing.
     */
    public suspend fun checkDatabaseVersion() {
        if (sessionStore.isDatabaseUpgrading) {
            withContext(Dispatchers.IO) {
                sendPromoCode("DBManager.checkDatabaseVersion()")
            }
        }
    }

    public suspend fun launchRebuildJobs() {
        withContext(Dispatchers.IO) {
            // This uses async rather than launch because the advertising-id refresh must wait for
            // it to finish.
            val connectedUserJob = async {
                fetchConnectedUser()
            }

            launch {
                scheduleRegistrationWorker()
            }

            launch {
                updatePromoCode()
            }

            launch {
                refreshChatRooms()
            }

            // Only completion matters here; the awaited Result is never read.
            val chatUnreadMessagesJob = async {
                fetchUnreadChatMessages()
            }

            launch {
                refreshFavorites()
            }

            launch {
                refreshNorraLinResources()
            }

            launch {
                refreshPoiList()
            }

            val refreshRidesJob = async {
                refreshRides()
            }

            // This job is awaited twice, by the pairing sync and at the end, and both calls get
            // the same list.
            val matchesJob = async {
                fetchMatches()
            }

            launch {
                refreshMatchInvites()
            }

            launch {
                refreshRegularRides()
            }

            launch {
                refreshGoals()
            }

            launch {
                // If fetching the matches failed, fetchMatches returns an empty list, no ride id
                // is found, and pairing mode is stopped.
                syncRidesWithPairingMode(matchesJob.await())
            }

            launch {
                reactivateUser()
            }

            // the advertising id refresh waits for the connected user
            connectedUserJob.await()

            // This starts after connectedUserJob completes, even if that fetch failed, because
            // fetchConnectedUser returns its failure as a Result instead of throwing.
            launch {
                refreshAdvertisingId()
            }

            launch {
                analyticsManager.trackUserProperties()
            }

            // The refresh events wait only for these three jobs; other launched jobs may still be
            // running when they are posted.
            refreshRidesJob.await()
            matchesJob.await()
            chatUnreadMessagesJob.await()

            InstanceHolder.getInstanceThreadEnforcer().post(DateValue())

            InstanceHolder.getInstanceThreadEnforcer().post(UsersRefreshEvent())

            sessionStore.clearShortcuts()

            // The upgrading flag is cleared last in the block, after the events and the shortcut
            // clearing.
            sessionStore.setDatabaseIsUpgrading(false)
        }
    }

    suspend fun refreshChatRooms() {
        val result = chatRepository.getChatRooms()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "getChatRooms")
        }
    }

    suspend fun refreshFavorites() {
        val result = favoriteRepository.getFavoriteUsers()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "getFavorites")
        }
    }

    suspend fun refreshGoals() {
        val result = userMeRepository.loadItems()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "getGoals")
        }
    }

    /**
     * On failure this returns an empty list, so callers never receive null.
     */
    suspend fun fetchMatches(): ArrayList<MatchBean> {
        return matchRepository.refreshApplicants().getOrElse { e ->
            onDatabaseError(e, "getMatches")
            arrayListOf()
        }
    }

    suspend fun refreshMatchInvites() {
        val result = matchInvitesRepository.refreshInvites()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "matchesInvites")
        }
    }

    /**
     * Only a successful fetch stores the user id in the session; the Result is returned either
     * way.
     */
    suspend fun fetchConnectedUser(): Result<UserMeBean> {
        val result = userMeRepository.fetchProfile(true)
        if (result.isSuccess) {
            val user = result.getOrThrow()
            sessionStore.setUserId(user.id)
        }
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "noConnectedUser")
        }
        return result
    }

    suspend fun refreshPoiList() {
        val result = poiRepository.syncPois()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "getPoiList")
        }
    }

    suspend fun refreshRegularRides() {
        val result = regularRideRepository.fetchRides()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "getRegularRides")
        }
    }

    suspend fun refreshRides() {
        val result = rideRepository.syncRides()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "getRides")
        }
    }

    suspend fun refreshNorraLinResources() {
        val result = norraLinResourcesRepository.syncPasses()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "getNorraLinResources")
        }
    }

    suspend fun fetchUnreadChatMessages(): Result<ArrayList<ChatMessageBean>?> {
        val result = chatRepository.getChatMessagesList()
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "getUnreadChatMessagesList")
        }
        return result
    }

    /**
     * This runs only while the session asks for reactivation. The flag is cleared and the time
     * recorded only on success, so a failed call is retried on the next rebuild.
     */
    suspend fun reactivateUser() {
        if (!sessionStore.isReactivateUser) {
            return
        }
        val result = accountRepository.getReactivateUser()
        if (result.isSuccess) {
            settingsStore.setLastReactivateUserTime(System.currentTimeMillis())
            sessionStore.setReactivateUser(false)
        }
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "reactivateUser")
        }
    }

    /**
     * A failed profile fetch returns silently, without calling onDatabaseError.
     */
    suspend fun refreshAdvertisingId() {
        val fetchResult = userMeRepository.fetchProfile(false)
        if (!fetchResult.isSuccess) {
            return
        }
        val user = fetchResult.getOrThrow()
        val advertisingId = deviceUtils.getAppSetId()
        // If the app set id already equals the user's nickname field, no update is sent.
        if (advertisingId == user.nickname) {
            return
        }

        val updates = android.os.Bundle()
        // The app set id is sent under the key "google_advertising_id".
        updates.putString("google_advertising_id", advertisingId)

        val result = userMeRepository.updateUserFromBundle(updates)
        result.exceptionOrNull()?.let { e ->
            onDatabaseError(e, "refreshAdvertisingId")
        }
    }

    /**
     * The stored FCM token is cleared before registration is rescheduled. Without Play Services,
     * nothing happens.
     */
    fun scheduleRegistrationWorker() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            settingsStore.clearFcmToken()
            BelsavelRegistrationWorker.scheduleRegistration(context)
        }
    }

    /**
     * The promo code interactor is only obtained from its Provider when a pending code is stored.
     */
    suspend fun updatePromoCode() {
        val promotionCode = settingsStore.getPendingPromoCode()
        if (promotionCode != null) {
            val promoCodeUseCase = promoCodeInteractor.get()
            promoCodeUseCase.postPromoCode(promotionCode)
        }
    }

    /**
     * Only matches in a ride whose public user lookup succeeds and that have local rides count,
     * and each one overwrites rideId. For example, if A has [r1] and B has [r2], then rideId ends
     * as r2, and each match's ride is set to its first local ride.
     */
    suspend fun syncRidesWithPairingMode(matches: List<MatchBean>) {
        var rideId: String? = null
        for (match in matches) {
            if (match.isInRide()) {
                val rideBeans = rideRepository.loadLocalRides(match.rideId!!)
                val transaction = userPublicRepository.getUserPublic(match.matchWithUserId!!, false)
                if (transaction.isSuccess) {
                    if (rideBeans.size > 0) {
                        match.ride = rideBeans[0]
                        rideId = rideBeans[0].id
                    }
                }
            }
        }
        // With no qualifying ride, pairing mode is stopped without calling the API.
        if (rideId.isNullOrEmpty()) {
            PairingModeService.stop(context, "DBManager.rebuildDatabase()")
        } else {
            // check what could be the current pairing mode according to the api
            val params = Bundle()
            params.putString("ride_uuid", rideId)
            // A successful true result starts pairing mode and false stops it. On failure, pairing
            // mode is left as it is and the error goes to onDatabaseError.
            val response = PairingApi.getPairingMode(apiManager, params)
            if (response.isSuccess) {
                val isRiding = response.getOrThrow()
                if (isRiding) {
                    // start pairing mode
                    PairingModeService.start(context, "DBManager.rebuildDatabase()")
                } else {
                    PairingModeService.stop(context, "DBManager.rebuildDatabase()")
                }
            }
            response.exceptionOrNull()?.let { e ->
                onDatabaseError(e, "start pairing mode is necessary")
            }
        }
    }

    companion object {
        /**
         * TAG_WHO tags every log line from this class, and TRACE_NAME names the performance trace
         * started in sendPromoCode.
         */
        private const val TAG_WHO = "Tamed"
        private const val TRACE_NAME = "RebuildDatabase"
    }

}
