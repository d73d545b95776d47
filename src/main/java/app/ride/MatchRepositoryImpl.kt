/*
 * Keeps match records in step between the remote API and the local database, and attaches the ride
 * and matched-user data that screens read. Suspend methods switch to the IO dispatcher and call an
 * API helper. On success they rewrite the local match table (delete, then insert) and return the
 * same Result; plain methods read only the local tables. The matched user's public profile is
 * refreshed through a shared timestamp check, either per match or in bulk through the user
 * repository. One match can also be held in memory apart from the database; preview searches set
 * it and getCurrentApplicant reads it back.
 */
package app.ride

import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.RideApi
import app.api.UserApi
import app.api.ApiClient
import app.api.getRide
import app.api.getUserPublic
import app.api.getMatchDetails
import app.api.getMatchReceipt
import app.api.getMatchRefreshInfo
import app.api.getMatches
import app.api.getPoi
import app.api.postMatchFeedbackResult
import app.api.postMatchReview
import app.api.sendMatchAction
import app.data.models.TransactionBean
import app.database.DatabaseManager
import app.database.MatchInviteDao
import app.database.MatchTableDao
import app.database.RideTable
import app.database.UserPublicDao
import app.model.ride.RideBean
import app.model2.MatchBean
import app.model2.MatchDetailBean
import app.model2.MatchRefreshInfoBean
import app.util.Logger
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.MissingPaymentMethodException
import fr.belsavel.belsavel.app.exceptions.NotEnoughSeatsException
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MatchRepositoryImpl(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val userPublicRepository: UserPublicRepository
) : ApplicantService {

    /**
     * Held only in memory and never written to the database; it is replaced by preview searches or
     * by setCurrentMatch.
     */
    private var currentMatch: MatchBean? = null

    /**
     * Reads the first local row for the id and attaches the first local ride row for its ride id.
     * If either lookup is empty, it throws NullPointerException instead of returning null.
     */
    override fun findApplicant(matchId: String): MatchBean {
        val matches = MatchTableDao.getMatchById(dbManager, matchId)
        if (matches.isNotEmpty()) {
            val rides = RideTable.queryRides(dbManager, matches[0].rideId)
            if (rides.isNotEmpty()) {
                matches[0].ride = rides[0]
                return matches[0]
            }
        }
        throw NullPointerException()
    }

    /**
     * On success, the refreshed pricing and seat counts are written onto the stored match row. The
     * Result is returned unchanged either way, so a failure leaves the local row as it was.
     */
    override suspend fun fetchApplicantDetails(matchUuid: String): Result<MatchRefreshInfoBean> = withContext(
        Dispatchers.IO) {
        val options = Bundle().also { it.putString("uuid", matchUuid) }
        val result = getMatchRefreshInfo(apiManager, options)
        if (result.isSuccess) {
            val matchRefreshInfoBean = result.getOrThrow()
            MatchTableDao.updateMatchRefreshInfo(dbManager, matchUuid,
                matchRefreshInfoBean.currency, matchRefreshInfoBean.passengerPrice,
                matchRefreshInfoBean.passengerOriginalPrice, matchRefreshInfoBean.driverBenefit,
                matchRefreshInfoBean.seatReservedCount, matchRefreshInfoBean.seatReservedCountMax,
                matchRefreshInfoBean.seatReservedExplanation)
        }
        result
    }

    override suspend fun removeApplicant(matchId: String) {
        withContext(Dispatchers.IO) {
            val matches = MatchTableDao.getMatchById(dbManager, matchId)
            // Takes the first stored row, or null when there is none, and passes it on to the
            // cleanup call.
            val match = matches.takeIf { it.size > 0 }?.get(0)
            MatchTableDao.deleteMatchWithRideCleanup(dbManager, match)
        }
    }

    override suspend fun sendMatchReview(queryParams: Bundle): Result<Boolean> = withContext(
        Dispatchers.IO) {
        val result = postMatchReview(apiManager, queryParams)
        if (result.isSuccess) {
            // A successful review deletes the local match named by the match key in the same
            // parameters. Nothing is deleted on failure or when that key is absent.
            queryParams.getString("match")?.let { MatchTableDao.deleteMatch(dbManager, it) }
        }
        result
    }

    override suspend fun fetchMatchReceipt(matchId: String): Result<MatchDetailBean> = withContext(
        Dispatchers.IO) {
        val options = Bundle().also { it.putString("match_uuid", matchId) }
        getMatchReceipt(apiManager, options)
    }

    override fun getCurrentApplicant(): MatchBean? = currentMatch

    /**
     * Builds a full match from the API in this order: details, matched user, ride, then both ride
     * endpoints. A failed details call is returned as is. A failed ride, origin or destination
     * lookup replaces the whole result with that failure, so the caller never gets a match with a
     * partial ride.
     */
    override suspend fun createApplicant(uuid: String): Result<MatchBean> = withContext(
        Dispatchers.IO) {
        val result = getMatchDetails(apiManager, uuid)
        if (result.isSuccess) {
            val matchBean = result.getOrThrow()
            // A match that carries a pickup note deletes the local invite with that id.
            matchBean.pickupNote?.let { MatchInviteDao.deleteMatchInvite(dbManager, it) }
            matchBean.matchWithUserBean = syncMatchWithUser(matchBean)
            val rideResult = RideApi.getRide(apiManager, matchBean.rideId)
        if (rideResult.isSuccess) {
            val ride = rideResult.getOrThrow()
            val originResult = getPoi(apiManager, ride.originPoiId)
            if (originResult.isSuccess) ride.originPoi = originResult.getOrThrow()
            // An origin failure returns before the destination is requested.
            originResult.exceptionOrNull()?.let { return@withContext Result.failure(it) }
            val destinationResult = getPoi(apiManager, ride.destinationPoiId)
            if (destinationResult.isSuccess) ride.destinationPoi = destinationResult.getOrThrow()
            destinationResult.exceptionOrNull()?.let { return@withContext Result.failure(it) }
            matchBean.ride = ride
        }
            rideResult.exceptionOrNull()?.let { return@withContext Result.failure(it) }
        }
        result
    }

    /**
     * Matches whose ride has no local row are dropped from the list instead of being returned
     * without a ride.
     */
    override suspend fun listApplicants(query: String): Result<List<MatchBean>> = withContext(
        Dispatchers.IO) {
        val matches = MatchTableDao.getMatchesByUserId(dbManager, query)
        val result = arrayListOf<MatchBean>()
        matches.forEach { match ->
            val rides = RideTable.queryRides(dbManager, match.rideId)
            if (rides.isNotEmpty()) {
                match.ride = rides[0]
                result.add(match)
            }
        }
        // Sorts by the ride's expected departure time, earliest first.
        result.sortWith(MatchDateComparator())
        Result.success(result)
    }

    override suspend fun searchApplicants(
        code: String?,
        purpose: MatchBean.MatchAction?,
        queryParams: Bundle?,
    ): Result<List<MatchBean>> {
        // A null code returns an empty list without any network call.
        if (code == null) {
            return Result.success(arrayListOf())
        }
        return withContext(Dispatchers.IO) {
        var result = sendMatchAction(apiManager, code, purpose, queryParams)
        if (result.isSuccess) {
            val matches = result.getOrThrow()
            // Preview requests only keep the first match in memory
            if (matches.isNotEmpty() && (queryParams?.getString("pickup_preview") == "true" || queryParams?.getString("dropoff_preview") == "true")) {
                setCurrentMatch(matches[0])
            } else {
                // Otherwise, every returned match replaces its stored row, gets its local ride if
                // one exists, and has its matched user synced. The list inside the Result is
                // updated in place.
                matches.forEach { match ->
                    MatchTableDao.deleteMatch(dbManager, match.id)
                    MatchTableDao.insertMatch(dbManager, match)
                    val rides = RideTable.queryRides(dbManager, match.rideId)
                    if (rides.isNotEmpty()) {
                        match.ride = rides[0]
                    }
                    match.matchWithUserBean = syncMatchWithUser(match)
                }
            }
        }
        result.exceptionOrNull()?.let { err ->
            when (err) {
                is MissingPaymentMethodException -> {
                    // The stored row for the code must exist here, because the [0] index throws
                    // otherwise. When the match is with a passenger, the price is read from the
                    // alternative match row instead. The match currency is stored as the payment
                    // method on the exception.
                    val match = MatchTableDao.getMatchById(dbManager, code)[0]
                    val price = if (match.matchWith == MatchBean.MatchParticipant.passenger) {
                        MatchTableDao.getMatchById(dbManager, match.alternativeMatchId)[0].passengerPrice
                    } else {
                        match.passengerPrice
                    }
                    err.amount = price
                    err.paymentMethod = match.currency
                }
                is ConflictException -> {
                    // A conflict re-fetches the match details and replaces the stored row with
                    // them. If that fetch fails, its error becomes the returned failure in place
                    // of the conflict.
                    val detailResult = getMatchDetails(apiManager, code)
                    if (detailResult.isSuccess) {
                        val detail = detailResult.getOrThrow()
                        detail.pickupNote?.let { MatchInviteDao.deleteMatchInvite(dbManager, it) }
                        syncMatchWithUser(detail)
                        MatchTableDao.deleteMatch(dbManager, code)
                        MatchTableDao.insertMatch(dbManager, detail)
                    }
                    detailResult.exceptionOrNull()?.let { e -> result = Result.failure(e) }
                }
                is NotEnoughSeatsException -> {
                    // Fills the exception from the stored row: who the match is with, and that
                    // user's description, which may be null.
                    val match = MatchTableDao.getMatchById(dbManager, code)[0]
                    err.reason = match.matchWith
                    err.details = match.matchWithUserBean?.description
                }
            }
        }
        result
        }
    }

    override suspend fun clearApplicants() {
        withContext(Dispatchers.IO) {
            MatchTableDao.deleteAllMatches(dbManager)
        }
    }

    override suspend fun sendMatchFeedbackResult(code: String, payload: JSONObject): Result<Boolean> =
        withContext(Dispatchers.IO) {
            postMatchFeedbackResult(apiManager, code, payload)
        }

    /**
     * Replaces the whole local match table with the server list, after deleting the invites named
     * by the matches' pickup notes. Only users whose stored profile is missing or older than the
     * match's last-update time are queued for sync. For example, a local time of 10:00 against a
     * match time of 10:05 queues that user, while 10:05 against 10:00 does not.
     */
    override suspend fun loadApplicants(): Result<ArrayList<MatchBean>> = withContext(Dispatchers.IO) {
        val result = getMatches(apiManager, null)
        if (result.isSuccess) {
            val matches = result.getOrThrow()
            MatchTableDao.deleteAllMatches(dbManager)
            val matchInviteIds = matches.mapNotNull { it.pickupNote }
            MatchInviteDao.deleteMatchInvites(dbManager, matchInviteIds)
            MatchTableDao.insertMatches(dbManager, matches)
            
            val userIds = matches.mapNotNull { match ->
                val lastUpdate = UserPublicDao.getLastUpdateTime(dbManager, match.matchWithUserId)
                if (lastUpdate == null || lastUpdate.before(match.matchWithLastUpdateTime)) {
                    match.matchWithUserId
                } else {
                    null
                }
            }
            // Duplicates are removed, and syncUsers is called even when the list is empty.
            val uniqueIds = HashSet(userIds).toList()
            userPublicRepository.syncUsers(uniqueIds)
        }
        result
    }

    override fun getCachedApplicants(): ArrayList<MatchBean> = MatchTableDao.getAllMatches(dbManager)

    /**
     * Does the same table replacement as loadApplicants, but skips the timestamp check and syncs
     * every distinct non-null matched-user id. The sync is skipped entirely when there are no ids.
     */
    override suspend fun refreshApplicants(): Result<ArrayList<MatchBean>> = withContext(Dispatchers.IO) {
        val result = getMatches(apiManager, null)
        if (result.isSuccess) {
            val matches = result.getOrThrow()
            MatchTableDao.deleteAllMatches(dbManager)
            val matchInviteIds = matches.mapNotNull { it.pickupNote }
            MatchInviteDao.deleteMatchInvites(dbManager, matchInviteIds)
            MatchTableDao.insertMatches(dbManager, matches)
            
            val userIds = matches.mapNotNull { it.matchWithUserId }.distinct()
            if (userIds.isNotEmpty()) {
                userPublicRepository.syncUsers(userIds)
            }
        }
        result
    }

    /**
     * Keeps only the ride's matches that are validated, started, or in one of the three stopped
     * states.
     */
    override fun filterApplicants(rideBean: RideBean): List<MatchBean> = MatchTableDao.getMatchesForRide(dbManager, rideBean).filter {
        it.matchState in listOf(
            MatchBean.MatchState.validated,
            MatchBean.MatchState.started,
            MatchBean.MatchState.passenger_stopped,
            MatchBean.MatchState.driver_stopped,
            MatchBean.MatchState.stopped,
        )
    }

    override fun getAllApplicants(): List<MatchBean> = MatchTableDao.getStartedMatches(dbManager)

    /**
     * Also used by preview searches; passing null clears the in-memory match.
     */
    fun setCurrentMatch(match: MatchBean?) {
        currentMatch = match
    }

    /**
     * Returns the matched user's public profile, fetching it only when the local copy is missing
     * or older than the match's last-update time. A successful fetch replaces the stored row and
     * is returned directly. A failed Result or a NotFoundException falls back to whatever is
     * stored, which may be null.
     */
    private fun syncMatchWithUser(matchBean: MatchBean): TransactionBean? {
        val timeStamp = UserPublicDao.getLastUpdateTime(dbManager, matchBean.matchWithUserId)
        Logger.instance.logVerbose("Tamed", "MatchRepository.syncMatchWithUser : localUserLastUpdateTime = ${timeStamp} VS matchBean.getMatchWithLastUpdateTime() = ${matchBean.matchWithLastUpdateTime}")
        if (timeStamp == null || timeStamp.before(matchBean.matchWithLastUpdateTime)) {
            Logger.instance.logVerbose("Tamed", "MatchRepository.syncMatchWithUser : need to update the user !")
            try {
                val user = UserApi.getUserPublic(apiManager, matchBean.matchWithUserId)
                if (user.isSuccess) {
                    val updatedBean = user.getOrThrow()
                    UserPublicDao.deleteUserPublic(dbManager, updatedBean.id)
                    UserPublicDao.insertUserPublic(dbManager, updatedBean)
                    return updatedBean
                }
            } catch (e: NotFoundException) { }
        }
        return UserPublicDao.getUserPublic(dbManager, matchBean.matchWithUserId)
    }

    inner class MatchDateComparator : kotlin.Comparator<MatchBean> {

        /**
         * Compares expected departure times of the two rides. If either side lacks a ride or a
         * departure time, the null assertion throws and the pair is reported as o1 before o2,
         * whichever argument is missing.
         */
        override fun compare(o1: MatchBean, o2: MatchBean): Int {
            return try {
                o1.ride!!.expectedDepartureTime!!.compareTo(o2.ride!!.expectedDepartureTime!!)
            } catch (ex: NullPointerException) {
                -1
            }
        }
    }
}
