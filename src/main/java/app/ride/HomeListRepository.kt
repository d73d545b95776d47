/*
 * Builds the ordered list of cards a home screen shows for one day, and prunes expired rides and
 * matches from the local database. loadMessagePage reads the regular rides, the rides for that
 * day, the user profile and a stored event. It then appends status cards, followed by each ride
 * with its partner, favorite-track, invite and match entries. The private add helpers each append
 * one card, and the build helpers create fixed partner and event data. Both suspend overrides
 * switch to Dispatchers.IO.
 */
package app.ride

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.maps.model.LatLng

import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackActivity
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditActivity

import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import app.analytics2.AnalyticsManager
import app.bean.AddressInfoBean
import app.bean.DateInfoBean
import app.bean.DetailItem
import app.bean.ExtraInfoBean
import app.bean.FlaggedParcelItem
import app.bean.MatchInviteBean
import app.bean.MatchPartnerBean
import app.bean.NoteInfoBean
import app.bean.OtherInfoBean
import app.bean.PlainItem
import app.bean.RideHolder
import app.bean.RideParcelBean
import app.bean.RideRefBean
import app.bean.RideStateBean
import app.bean.SimpleInfoBean
import app.bean.TextInfoBean
import app.config.AppSettings
import app.config.EventPreferences
import app.config.PostOnboardingPreferences
import app.config.SessionPrefs
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import app.database.DatabaseManager
import app.database.MatchInviteDao
import app.database.MatchTableDao
import app.database.RegularRideTable
import app.database.RideTable
import app.database.rebuild.PromoCodeSender
import app.model.TripQuery
import app.model.ride.RegularRide
import app.model.ride.RideBean
import app.model2.MatchBean
import app.model3.PartnerBean
import app.model3.PartnerNoMatchesAlternative
import app.model4.SettingsSyncEvent
import app.adapter.DisplayableItem
import app.poi.PoiUserBean
import app.util.DateUtils
import app.util.DeviceInfo
import app.util.Logger

/**
 * Holds no mutable state of its own: all fields are read-only, and every result is recomputed on
 * each call from the database, the preference stores and the profile repository.
 */
class HomeListRepository(
    private val context: Context,
    private val dbManager: DatabaseManager,
    private val userMeRepository: UserMeRepository,
    private val analyticsManager: AnalyticsManager,
    private val settingsStore: AppSettings,
    private val sessionStore: SessionPrefs,
    private val postOnboardingEventStore: PostOnboardingPreferences,
    private val rebuildDatabaseInteractor: PromoCodeSender,
    private val deviceUtils: DeviceInfo,
) : ChatSyncSource {

    /**
     * Used when the database is upgrading, which ends the list early, and in the isRtl branch.
     */
    private fun addDatabaseUpdateCard(list: ArrayList<DisplayableItem>) {
        val item = TextInfoBean()
        item.title = "info_database_update"
        list.add(item)
    }

    /**
     * Mutates the passed event in place, overwriting its title, body and intent before adding it.
     * The location must be non-null or the !! throws, and isEventUpcoming does not check the
     * location.
     */
    private fun addBelsavelEventCard(list: ArrayList<DisplayableItem>, event: DateInfoBean) {
        val intent = Intent(context, RideEditActivity::class.java)
        intent.putExtra("has_extra_belsavel_event", true)
        event.title = "info_belsavel_event"
        event.body = event.location!!.name
        event.intent = intent
        list.add(event)
    }

    /**
     * The title depends on direction: KEY_DEPART selects the depart key, and anything else, null
     * included, selects the return key. historyRideId goes into note only when it is non-null, and
     * the same direction is passed to FavoriteTrackActivity as an extra.
     */
    private fun addFavoriteTrackCard(
        direction: String?,
        list: ArrayList<DisplayableItem>,
        historyRideId: String?,
    ) {
        val intent = Intent(context, FavoriteTrackActivity::class.java)
        intent.putExtra("come_from", "hub")
        intent.putExtra(TripQuery.KEY_DIRECTION, direction)
        val item = NoteInfoBean()
        if (historyRideId != null) {
            item.note = historyRideId
        }
        if (direction == TripQuery.KEY_DEPART) {
            item.title = "info_favorite_track_direction_depart"
        } else {
            item.title = "info_favorite_track_direction_return"
        }
        item.intent = intent
        list.add(item)
    }

    /**
     * Packs the data into AddressInfoBean fields: code holds the partner name, city the logo URL,
     * address and region the alternative's name and URL, and postalCode the ride id, which is null
     * when omitted.
     */
    private fun addPartnerCard(
        list: ArrayList<DisplayableItem>,
        partner: PartnerBean,
        alternative: PartnerNoMatchesAlternative,
        historyRideId: String? = null,
    ) {
        val item = AddressInfoBean()
        item.code = partner.name
        item.city = partner.logoUrl
        item.address = alternative.name
        item.region = alternative.url
        item.postalCode = historyRideId
        list.add(item)
    }

    private fun addOperatorCard(
        list: ArrayList<DisplayableItem>,
        partner: PartnerBean,
    ) {
        list.add(MatchPartnerBean(partner))
    }

    private fun addNoRidesCard(list: ArrayList<DisplayableItem>) {
        val card = SimpleInfoBean()
        card.title = "info_no_rides"
        card.closable = false
        list.add(card)
    }

    private fun addPauseCard(list: ArrayList<DisplayableItem>) {
        val item = OtherInfoBean()
        item.title = "info_pause"
        item.closable = false
        list.add(item)
    }

    private fun addPlaceholderCard(list: ArrayList<DisplayableItem>) {
        list.add(ExtraInfoBean())
    }

    /**
     * Dates the event two days after the current moment, so isEventUpcoming reports it as
     * upcoming. The location is fixed.
     */
    private fun buildBelsavelEvent(): DateInfoBean {
        val location = PoiUserBean()
        location.name = "Demo Event"
        location.description = "1 Example Square, 00000 Sample City"
        location.kind = PoiUserBean.PoiUserKind.other
        location.position = LatLng(48.8675138, 2.3638599)
        val event = DateInfoBean()
        event.location = location
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_MONTH, 2)
        event.date = cal.time
        return event
    }

    /**
     * Returns a new PartnerBean on each call, with the same alternative data that
     * buildVianavigoLink returns.
     */
    private fun buildIdfmOperator(): PartnerBean {
        val operator = PartnerBean()
        operator.name = "Île-de-France Mobilités"
        operator.logoUrl = "https://cdn.example/c/idfm_partner_logo.png"
        operator.noMatchesAlternative =
            PartnerNoMatchesAlternative(
                "Vianavigo",
                "https://play.google.com/store/apps/details?id=com.applidium.vianavigo"
            )
        return operator
    }

    private fun buildVianavigoLink(): PartnerNoMatchesAlternative {
        return PartnerNoMatchesAlternative(
            "Vianavigo",
            "https://play.google.com/store/apps/details?id=com.applidium.vianavigo"
        )
    }

    /**
     * Used for the operator card that loadMessagePage adds on mobile devices.
     */
    private fun buildRejseplanenOperator(): PartnerBean {
        val operator = PartnerBean()
        operator.logoUrl = "https://cdn.example/c/Rejseplanen_partner_logo.png"
        operator.name = "FDM"
        operator.noMatchesAlternative =
            PartnerNoMatchesAlternative(
                "Rejseplanen",
                "https://www.rejseplanen.dk"
            )
        return operator
    }

    /**
     * Returns KEY_DEPART, KEY_RETURN or null. The depart test runs first. When the ride matches
     * the depart direction but hasFavoriteDeparture is already set, control falls through to the
     * return test. Each direction also requires its card not to be closed in settings, using the
     * same key as the card title, and at least ten passenger matches.
     */
    private fun resolveFavoriteDirection(
        ride: RideBean,
        matches: ArrayList<MatchBean>,
        favoriteRegularRide: RegularRide?,
    ): String? {
        var direction: String? = null
        if (favoriteRegularRide != null) {
            if (matchesDepartDirection(ride, favoriteRegularRide) && !favoriteRegularRide.hasFavoriteDeparture) {
                if (!settingsStore.isInfoClosed("info_favorite_track_direction_depart")
                    && hasEnoughPassengers(matches)
                ) {
                    direction = TripQuery.KEY_DEPART
                }
            } else if (matchesReturnDirection(ride, favoriteRegularRide)) {
                if (!favoriteRegularRide.hasFavoriteReturn
                    && !settingsStore.isInfoClosed("info_favorite_track_direction_return")
                    && hasEnoughPassengers(matches)
                ) {
                    direction = TripQuery.KEY_RETURN
                }
            }
        }
        return direction
    }

    /**
     * Counts only matches whose matchWith is passenger. For example, 9 passengers plus any number
     * of other matches give false, and 10 passengers give true.
     */
    private fun hasEnoughPassengers(matches: ArrayList<MatchBean>): Boolean {
        val passengers = ArrayList<MatchBean>()
        for (match in matches) {
            if (match.matchWith == MatchBean.MatchParticipant.passenger) {
                passengers.add(match)
            }
        }
        if (passengers.size < 10) {
            return false
        }
        return true
    }

    /**
     * True when the ride has the same origin and destination POI ids as the favorite, in the same
     * order.
     */
    private fun matchesDepartDirection(
        ride: RideBean,
        favorite: RegularRide,
    ): Boolean {
        if (ride.originPoiId == favorite.originPoiId) {
            return ride.destinationPoiId == favorite.destinationPoiId
        }
        return false
    }

    /**
     * The mirror test: the ride's origin equals the favorite's destination, and the ride's
     * destination equals the favorite's origin.
     */
    private fun matchesReturnDirection(
        ride: RideBean,
        favorite: RegularRide,
    ): Boolean {
        if (ride.originPoiId == favorite.destinationPoiId) {
            return ride.destinationPoiId == favorite.originPoiId
        }
        return false
    }

    /**
     * True only with an insurance object that is eligible, at least one counted ride and identity
     * status none. For example, ridesCount 0 gives false even when the insurance is eligible.
     */
    private fun isEligibleForTripFeedback(user: UserMeBean): Boolean {
        val insurance = user.insurance
        if (insurance != null) {
            if (insurance.isEligible) {
                if (insurance.ridesCount >= 1 && user.identityStatus == UserMeBean.KycStatus.none) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True when the user has a primary contact whose verificationState is missing. A user with no
     * primary contact gives false.
     */
    private fun hasMissingLocation(user: UserMeBean): Boolean {
        val contactBean = user.findPrimaryContact()
        var isPartnerMissing = false
        if (contactBean != null
            && user.findPrimaryContact()?.verificationState
            == UserPartnerBean.VerificationState.missing
        ) {
            isPartnerMissing = true
        }
        return isPartnerMissing
    }

    /**
     * Requires a date strictly in the future: an event dated now or earlier, or one with no date,
     * is not upcoming.
     */
    private fun isEventUpcoming(event: DateInfoBean?): Boolean {
        return event != null && event.date != null && Date().before(event.date!!)
    }

    /**
     * For a day without rides, the no-rides card and the pause card exclude each other: inside the
     * pause window only the pause card appears.
     */
    private fun isNoRidesCardNeeded(
        rideBeans: ArrayList<RideBean>,
        user: UserMeBean,
        day: Date,
    ): Boolean {
        return rideBeans.size == 0 && !isInPauseWindow(user, day)
    }

    private fun isInPauseWindow(
        user: UserMeBean,
        day: Date,
    ): Boolean {
        // Truncating to the day means the time of day in day has no effect on the result.
        val current = DateUtils.truncateToDay(day)
        // Both bounds are inclusive: pauseStartDate <= day <= endDate. The `!!` relies on
        // hasValidityPeriod() meaning both dates are set.
        if (!user.hasValidityPeriod() || current.compareTo(user.pauseStartDate!!) < 0) {
            return false
        }
        if (current.compareTo(user.endDate!!) <= 0) {
            return true
        }
        return false
    }

    /**
     * The comparison is strict, so an equal value adds no card.
     */
    private fun needsAppUpdate(): Boolean {
        Logger.logVerbose("Tamed", "HomeListRepository.needToBuildUpdateAppTile()")
        return settingsStore.androidAppLatestVersion > deviceUtils.sdkVersionCode
    }

    // Clears the pause on the server once its end date has passed
    private suspend fun unpauseIfExpired(user: UserMeBean?): UserMeBean? {
        // A null user, or one without a validity period, is returned unchanged without any network
        // call.
        if (user == null || !user.hasValidityPeriod()) {
            return user
        }
        val truncated = DateUtils.truncateToDay(Date())
        val endDate = user.endDate
        // A missing endDate falls back to today and so counts as not expired. For example, an
        // endDate of today compares as 0 and the user is kept, while an endDate of yesterday
        // compares negative and the pause is cleared.
        if ((endDate ?: truncated).compareTo(truncated) >= 0) {
            return user
        }
        val pauseBundle = Bundle()
        pauseBundle.putString("pref_pause", "false")
        // On success the profile from the result replaces the old one. On failure the original
        // user is returned, so later pause checks use the old dates.
        val result = userMeRepository.updateUserFromBundle(pauseBundle)
        if (result.isSuccess) {
            return result.getOrNull()
        }
        return user
    }

    /**
     * Returns the day's list together with a flag that is true when at least one ride is still
     * searching for matches. Every list ends with FlaggedParcelItem(false), except the empty list
     * returned when the profile cannot be fetched.
     */
    override suspend fun loadMessagePage(
        expandedMap: HashMap<String, Boolean>,
        day: Date,
        onlyExpanded: Boolean,
        isRtl: Boolean,
    ): Pair<ArrayList<DisplayableItem>, Boolean> = withContext(Dispatchers.IO) {

        val started = System.currentTimeMillis()
        val items = ArrayList<DisplayableItem>()
        // While the database is upgrading, only the update card and the terminator are returned,
        // and no table or profile is read.
        if (sessionStore.isDatabaseUpgrading) {
            addDatabaseUpdateCard(items)
            items.add(FlaggedParcelItem(false))
            return@withContext Pair(items, false)
        }

        // sendPromoCode is called only when onlyExpanded is true, and before any table is read.
        if (onlyExpanded) {
            rebuildDatabaseInteractor.sendPromoCode("HomeListRepository.getData()")
        }

        val regularRides = RegularRideTable.getAllRegularRides(dbManager)
        // The favorite is the last regular ride the table returns. With no regular rides, no
        // favorite-track card is ever produced.
        val favoriteRegularRide = if (regularRides.size > 0) regularRides[regularRides.size - 1] else null
        val rides = RideTable.getRidesByDate(dbManager, day)
        // A failed profile fetch returns an empty list, without even the terminator, and the flag
        // is false.
        val meBean = userMeRepository.fetchProfile(false).getOrNull()
            ?: return@withContext Pair(ArrayList(), false)
        // Must run before the status cards, so that an expired pause is already cleared when
        // isInPauseWindow runs.
        val user = unpauseIfExpired(meBean)
        val event = EventPreferences.get(context).event

        when (isRtl) {
            // Every card type filled with sample content
            true -> {
                items.add(DetailItem(null))
                items.add(PlainItem())
                addPlaceholderCard(items)
                addDatabaseUpdateCard(items)
                addNoRidesCard(items)
                addPauseCard(items)
                addBelsavelEventCard(items, buildBelsavelEvent())
                addFavoriteTrackCard(null, items, null)
                addPartnerCard(items, buildIdfmOperator(), buildVianavigoLink())
                items.add(RideHolder(null))
                items.add(RideRefBean(null))
                if (deviceUtils.isMobile()) {
                    addOperatorCard(items, buildRejseplanenOperator())
                } else {
                    addOperatorCard(items, buildIdfmOperator())
                }
                items.add(MatchInviteBean("", "", "GUEST NAME", "0612345678", false))
                items.add(RideParcelBean(RideBean()))
            }
            false -> {
                // Status cards are added only when there is a user. Each condition is checked on
                // its own, so several cards may appear together.
                if (user != null) {
                    if (hasMissingLocation(user)) {
                        items.add(DetailItem(user.findPrimaryContact()))
                    }
                    if (isEligibleForTripFeedback(user)) {
                        items.add(PlainItem())
                    }
                    if (needsAppUpdate()) {
                        addPlaceholderCard(items)
                    }
                    if (event != null && isEventUpcoming(event)) {
                        addBelsavelEventCard(items, event)
                    }
                    if (isNoRidesCardNeeded(rides, user, day)) {
                        addNoRidesCard(items)
                    }
                    if (isInPauseWindow(user, day)) {
                        addPauseCard(items)
                    }
                }
            }
        }
        // hasRideDateMatches becomes the returned flag. hasMatchesLater records whether any ride
        // of the day has visible matches, and it feeds only the analytics block below.
        var hasRideDateMatches = false
        var hasMatchesLater = false
        val preferredPartner = user?.primaryContact
        for ((index, rideBean) in rides.withIndex()) {
            // Adds a separator between rides but none before the first, so three rides give two
            // FlaggedParcelItem(true) entries.
            if (index > 0) {
                items.add(FlaggedParcelItem(true))
            }
            items.add(rideBean)
            val rideMatches = MatchTableDao.getMatchesForRide(dbManager, rideBean)
            val visibleMatches = MatchTableDao.filterVisibleMatches(dbManager, rideMatches) as ArrayList<MatchBean>
            if (rideBean.isFullyFeasibleInPublicTransport) {
                val noMatchesPartner = preferredPartner?.noMatchesAlternative
                // The partner card needs a ride feasible by public transport, an alternative on
                // the user's primary contact, visible matches and a non-driver role. The !! holds
                // because noMatchesPartner was read from preferredPartner.
                if (noMatchesPartner != null && visibleMatches.size > 0 && rideBean.role != RideBean.RideRole.driver) {
                    addPartnerCard(items, preferredPartner!!, noMatchesPartner, rideBean.id)
                }
            }
            if (visibleMatches.size > 0) {
                hasMatchesLater = true
                items.add(RideRefBean(rideBean))
                // Favorite-track suggestions appear only once 1440 minutes, one day, have passed
                // since registeredDate.
                if (DateUtils.hasElapsedMinutes(Date(settingsStore.registeredDate), 1440)) {
                    val direction = resolveFavoriteDirection(rideBean, visibleMatches, favoriteRegularRide)
                    if (direction != null) {
                        addFavoriteTrackCard(direction, items, rideBean.id)
                    }
                }
            }
            val invites = MatchInviteDao.getMatchInvites(dbManager, rideBean)
            if (invites.size > 0) {
                items.addAll(invites)
            }
            if (visibleMatches.size > 0) {
                // Long lists are cut to five matches unless the ride was expanded
                if (visibleMatches.size <= 5) {
                    items.addAll(visibleMatches)
                } else {
                    val rideId = rideBean.id
                    if (rideId != null) {
                        // Only an entry explicitly set to true expands a ride, while a missing or
                        // false entry keeps it collapsed. For example, 8 matches collapsed give
                        // the first 5 plus RideStateBean(ride, 3, false), and expanded give all 8
                        // plus RideStateBean(ride, 5, true).
                        if (expandedMap[rideId] != null && expandedMap[rideId] != false) {
                            items.addAll(visibleMatches)
                            items.add(RideStateBean(rideBean, 5, true))
                        } else {
                            items.addAll(visibleMatches.subList(0, 5))
                            items.add(RideStateBean(rideBean, visibleMatches.size - 5, false))
                        }
                    }
                }
            } else {
                // A match search started less than 15 seconds ago is still running
                val isSearching =
                    rideBean.lastMatchSearchTerminated == null && rideBean.lastMatchSearch != null && !Date(
                        System.currentTimeMillis() - 15000
                    )
                        .after(rideBean.lastMatchSearch)
                // For example, a search that started 10 seconds ago adds the searching entry and
                // sets the flag, while one that started 20 seconds ago adds the holder card.
                if (isSearching) {
                    items.add(RideParcelBean(rideBean))
                    hasRideDateMatches = true
                } else {
                    items.add(RideHolder(rideBean))
                    // Drivers get no operator card. On mobile, the buildRejseplanenOperator card
                    // is used whatever the user's partner; otherwise the user's partner is used,
                    // and only if it has an alternative.
                    if (rideBean.role != RideBean.RideRole.driver) {
                        if (deviceUtils.isMobile()) {
                            addOperatorCard(items, buildRejseplanenOperator())
                        } else if (preferredPartner?.noMatchesAlternative != null) {
                            addOperatorCard(items, preferredPartner)
                        }
                    }
                }
            }
        }
        items.add(FlaggedParcelItem(false))
        // The first_hub_seen event is sent once, because the preference flag is set right after
        // tracking and later loads skip this block.
        if (!postOnboardingEventStore.isFirstHubSeenSent) {
            val hasRideOnCurrentDate = rides.size > 0
            // queryRides is consulted only when the day has no rides.
            val hasRidesLater = hasRideOnCurrentDate || RideTable.queryRides(dbManager).size > 0
            // hasLast is the current time when the day has visible matches. Otherwise it is the
            // pickup start of the last match from getAllMatches(dbManager, true), or null when
            // there are no matches.
            val hasLast: Date? = if (hasMatchesLater) {
                Date()
            } else {
                MatchTableDao.getAllMatches(dbManager, true).lastOrNull()?.pickupStartTime
            }
            val hasMatchesMissing = hasMatchesLater || hasLast != null
            val properties = JSONObject()
            properties.put("has_match", hasMatchesMissing)
            properties.put("has_match_on_current_date", hasMatchesLater)
            properties.put("has_ride", hasRidesLater)
            properties.put("has_ride_on_current_date", hasRideOnCurrentDate)
            properties.put(
                "week_day",
                DateUtils.formatWeekday(context, day, Locale.US).lowercase(
                    Locale.ROOT
                )
            )
            analyticsManager.trackActionEvent("first_hub_seen", properties)
            postOnboardingEventStore.setFirstHubSeenSent(true)
            // Records hasLast's time only if the match-found dialog has not been seen and the user
            // level is below 1. A null user counts as level 0.
            if (!settingsStore.matchFoundDialogSeen && hasLast != null) {
                val userLevel = user?.level ?: 0
                if (userLevel < 1) {
                    SettingsSyncEvent.record(settingsStore, hasLast.time)
                }
            }
        }
        val duration = System.currentTimeMillis() - started
        Logger.logVerbose("Tamed", "HomeListRepository.GetData duration = $duration")
        Pair(items, hasRideDateMatches)
    }

    /**
     * Always returns true; the work lies in the deletions. Matches on old rides are deleted unless
     * they are in the started state or one of the stopped states.
     */
    override suspend fun isSyncNeeded(): Boolean = withContext(Dispatchers.IO) {
        Logger.logVerbose("Tamed", "HomeListRepository.ridesAndMatchesCleaning()")
        val oldRidesIds = ArrayList<String>()
        val oldMatchesIds = ArrayList<String>()
        val matchesWithStartedRide = ArrayList<String>()
        val currentTimeMillis = System.currentTimeMillis()
        val rideBeans = RideTable.queryRides(dbManager)
        Logger.logVerbose("Tamed", "HomeListRepository.ridesAndMatchesCleaning() rides count = ${rideBeans.size}")
        // Rides that departed more than 25 minutes ago
        for (rideBean in rideBeans) {
            // 1500000 ms is 25 minutes. For example, a ride departing at 10:00 becomes old
            // strictly after 10:25. expectedDepartureTime must be non-null or the !! throws.
            if (currentTimeMillis > rideBean.expectedDepartureTime!!.time + 1500000) {
                rideBean.id?.let { oldRidesIds.add(it) }
            }
        }
        val matches = MatchTableDao.getAllMatches(dbManager)
        Logger.logVerbose("Tamed", "HomeListRepository.ridesAndMatchesCleaning() matches count = ${matches.size}")
        for (matchBean in matches) {
            // Only matches of old rides are examined, and matches of recent rides are left alone.
            if (oldRidesIds.contains(matchBean.rideId)) {
                if (matchBean.matchState == MatchBean.MatchState.started ||
                    matchBean.matchState == MatchBean.MatchState.passenger_stopped ||
                    matchBean.matchState == MatchBean.MatchState.driver_stopped ||
                    matchBean.matchState == MatchBean.MatchState.stopped
                ) {
                    matchBean.rideId?.let { matchesWithStartedRide.add(it) }
                } else {
                    matchBean.id?.let { oldMatchesIds.add(it) }
                }
            }
        }
        // Matches are deleted before rides.
        for (matchId in oldMatchesIds) {
            MatchTableDao.deleteMatch(dbManager, matchId)
        }
        // Rides with a started match are kept
        for (rideId in oldRidesIds) {
            // One started match keeps the ride, even if other matches of that ride were deleted
            // above.
            if (!matchesWithStartedRide.contains(rideId)) {
                RideTable.deleteRide(dbManager, rideId)
            }
        }
        true
    }
}
