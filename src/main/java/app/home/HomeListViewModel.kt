/*
 * Holds the state behind a home list of displayable items and the calls that change rides, the
 * user's pause preference and a date filter. loadData asks the chat sync source for a page and
 * diffs it against the stored items. It publishes the diff, then may run a full sync that can
 * trigger one more load. Ride and profile calls report results through one-shot live events and
 * the base loading flag. initDateFilter or setDateFilter must run before loadData or
 * getDateFilter, because dateFilter is lateinit.
 */
package app.home

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import app.data.models.UserMeBean
import app.adapter.DisplayableItem
import app.model.ride.RideBean
import app.model4.ComeFrom
import app.model4.PayloadHolder
import app.poi.PoiBean
import app.ride.ApiDataSource
import app.ride.ApplicantService
import app.ride.ChatSyncSource
import app.ride.LocalStorage
import app.ride.RegularRideRepository
import app.ride.RideService
import app.ride.SyncSettings
import app.sync.SyncService
import app.ui.base.BaseViewModel
import app.util.DateUtils
import app.util.InstanceHolder
import app.util.Logger
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.PoiCompatibilityForRideException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import fr.belsavel.belsavel.app.exceptions.SettingRideDuringVacationException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import kotlinx.coroutines.launch
import java.util.Date

class HomeListViewModel(
    private val settingsRepository: SyncSettings,
    private val accountRepository: ApiDataSource,
    val userMeRepository: LocalStorage,
    private val rideRepository: RideService,
    private val homeListRepository: ChatSyncSource,
    val regularRideRepository: RegularRideRepository,
    val matchRepository: ApplicantService,
    private val userSyncInteractor: SyncService,
    private val sessionStore: SessionPrefs,
    private val remoteConfigStore: RemoteConfigStore
) : BaseViewModel() {

    /**
     * Both stay null until the first loadData call that passes the in-flight guard, so
     * getShowPastRides can return null.
     */
    private var showPastRides: Boolean? = null
    private var showAllRides: Boolean? = null
    /**
     * Set only by initDateFilter or setDateFilter. Reading it before either runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateFilter: Date

    val userLiveData = MutableLiveData<UserMeBean>()
    val rideSavedLiveData = SingleLiveEvent<Boolean>()
    val rideCreatedLiveData = SingleLiveEvent<Boolean>()
    val homeRefreshLiveData = SingleLiveEvent<Boolean>()
    val rideConflictLiveData = SingleLiveEvent<Boolean>()
    val conflictLiveData = SingleLiveEvent<Boolean>()
    val diffLiveData = SingleLiveEvent<DiffUtil.DiffResult>()
    val refreshLiveData = SingleLiveEvent<Boolean>()
    val dateOutOfRangeLiveData = SingleLiveEvent<Boolean?>()
    val poiIncompatibleLiveData = SingleLiveEvent<PoiCompatibilityForRideException?>()

    /**
     * Last published snapshot. It serves as the old list for the next diff and is replaced in
     * place, so getRideItems callers hold this same list.
     */
    private val rideItems = ArrayList<DisplayableItem>()
    /**
     * The same instance is passed to loadMessagePage and returned by getFilterMap, so edits made
     * through the getter apply to the next load.
     */
    private var filterMap: HashMap<String, Boolean> = HashMap()

    fun createRide(rideBean: RideBean) {
        // A ride with a null id does nothing and emits no event.
        rideBean.id?.let { id ->
            viewModelScope.launch {
                setLoading(true)
                val result = rideRepository.fetchRide( id)
                setLoading(false)
                result.onSuccess {
                    rideCreatedLiveData.value = true
                }
                result.onFailure {
                    // A ConflictException gets its own event; every other failure goes to the
                    // generic server handler.
                    when (it) {
                        is ConflictException -> {
                            conflictLiveData.value = true
                        }
                        else -> {
                            manageGenericServerResponse(result)
                        }
                    }
                }
            }
        }
    }

    fun updatePausePreference() {
        viewModelScope.launch {
            // The only value sent is pref_pause set to "false". On success the returned user
            // replaces userLiveData and a home refresh is signalled.
            val bn = Bundle().apply { putString("pref_pause", "false") }
            setLoading(true)
            val result =
                userMeRepository.createUserFromBundle(bn)
            setLoading(false)
            result.onSuccess {
                homeRefreshLiveData.value = true
                userLiveData.value = it
            }
            result.onFailure {
                manageGenericServerResponse(result)
            }
        }
    }

    // Guards against concurrent loads of the home list.
    private var isFetchingData: Boolean = false

    fun loadData(pastRides: Boolean = false, allRides: Boolean = false, showLeg: Boolean = false, showMatching: Boolean = false) {
        // A call made while a load is running is dropped entirely, including its arguments; the
        // show flags are not updated.
        if (isFetchingData) return

        isFetchingData = true

        showAllRides = allRides
        showPastRides = pastRides

        viewModelScope.launch {

            val result = homeListRepository.loadMessagePage(
                filterMap,
                dateFilter,
                showLeg,
                showMatching)

            val ms = System.currentTimeMillis()

            // The diff must be computed before rideItems is replaced; clearing it first would
            // produce a diff from an empty list.
            val diffResult = DiffUtil.calculateDiff(DisplayableDiffCallback(rideItems, result.first))

            dataLoaded.value = result.second
            rideItems.clear()
            rideItems.addAll(result.first)

            // The diff is published after rideItems holds the new list, so an observer reading
            // getRideItems sees matching data.
            diffLiveData.value = diffResult

            var reloadAfterSync = false
            // Sync runs only when the database is not upgrading, the cached regular ride loads and
            // the user is logged in. If any check fails, sync and publishAccount are both skipped.
            if (!(sessionStore.isDatabaseUpgrading
                        || !regularRideRepository.getCachedRide().isSuccess
                        || !userSyncInteractor.isLoggedIn)) {
                val syncResult = userSyncInteractor.syncAll()
                syncResult.onSuccess {
                    homeListRepository.isSyncNeeded()
                    // A true sync result schedules one reload and posts a PayloadHolder.
                    if (it) {
                        reloadAfterSync = true
                        InstanceHolder.instanceThreadEnforcer.post(PayloadHolder())
                    }
                }
                syncResult.onFailure {
                    when (it) {
                        is UnauthorizedException -> {

                            // An unauthorized sync posts a ComeFrom tagged "hub_user_sync"; other
                            // sync failures are ignored.
                            InstanceHolder.instance.post(ComeFrom("hub_user_sync"))
                        }
                        else -> Unit
                    }
                }
                publishAccount()
            }

            // The guard is cleared before the reload; otherwise the recursive loadData would
            // return at once.
            isFetchingData = false
            val duration = System.currentTimeMillis() - ms
            Logger.logVerbose("Quillon", "HomeListViewModel.getData() duration = $duration - ${DateUtils.formatIsoDateTime(Date())}")
            if (reloadAfterSync) {
                // The reload uses default arguments, false for every flag, and does not reuse the
                // ones passed to this call.
                loadData(false)
            }
        }
    }

    private fun publishAccount() {
        refreshLiveData.value = accountRepository.hasToken
    }

    fun getFilterMap() = filterMap

    fun getRideItems() = rideItems

    fun getDateFilter() = dateFilter

    fun fetchUser() {
        viewModelScope.launch {
            try {
                // Only a NullPointerException is swallowed, and userLiveData then keeps its
                // previous value.
                val user = userMeRepository.fetchProfile(false).getOrThrow()
                userLiveData.value = user
            }
            catch (e: NullPointerException) {
                // Don't need to fail here.
            }
        }
    }

    fun syncMatches() {
        viewModelScope.launch {
            val result = matchRepository.loadApplicants()
            result.onSuccess {
                // Each successful applicant load triggers a default-argument reload, which is
                // skipped if a load is already running.
                loadData()
            }
            result.onFailure { manageGenericServerResponse(result) }
        }
    }

    fun getShowPastRides() = showPastRides

    /**
     * Saving filter preferences
     */
    fun persistDateFilter() {
        // isEnabled is turned off here and back on in initDateFilter.
        settingsRepository.isEnabled = false
        settingsRepository.lastSyncDate = dateFilter
    }

    fun updateDateOutOfRange() {
        // Before the filter is set, the previous out-of-range value is left unchanged.
        if (!::dateFilter.isInitialized) {
            return
        }

        // For comparison purposes we need to truncate the date.
        val dateFilterTruncated = DateUtils.truncateToDay(dateFilter)
        val start = userLiveData.value?.pauseStartDate
        val end = userLiveData.value?.endDate
        // True when either bound is missing or the day-truncated filter lies outside start..end.
        // With start on day 1 and end on day 10, a filter at 14:00 on day 5 gives false and one on
        // day 11 gives true. With no user loaded, both bounds are null, so it gives true.
        dateOutOfRangeLiveData.value = start == null || dateFilterTruncated < start
                ||end == null|| dateFilterTruncated > end
    }

    fun initDateFilter() {
        settingsRepository.isEnabled = true
        // dateFilter is assigned synchronously, before the profile fetch is launched. An
        // updateDateOutOfRange right after this may therefore still see the old user or none.
        dateFilter = settingsRepository.lastSyncDate

        viewModelScope.launch {
            try {
                val user = userMeRepository.fetchProfile(false).getOrThrow()
                userLiveData.value = user

            }
            catch (e: NullPointerException) {
                // Don't need to fail here.
            }
        }

        // The compatibility check runs only while isAutoSyncEnabled is false.
        if (!settingsRepository.isAutoSyncEnabled) {
            val result = regularRideRepository.getCachedRide()

            if (result.isSuccess) {
                val regularRideBean = result.getOrThrow()
                // The check is skipped when the cached ride has no origin.
                regularRideBean.originPoi?.let { origin ->
                    val poiCompatibilityResult = PoiBean.checkCompatibility(
                        origin,
                        regularRideBean.destinationPoi,
                        remoteConfigStore
                    )
                    poiCompatibilityResult.onFailure {
                        poiIncompatibleLiveData.value = it as PoiCompatibilityForRideException
                    }
                }

                // The flag is set even if the POIs are incompatible, so the check does not run
                // again. A failed cached-ride load leaves it false, so the next call retries.
                settingsRepository.isAutoSyncEnabled = true
            }
        }
    }

    /**
     * This persists the new filter and recomputes the out-of-range flag against the current user.
     */
    fun setDateFilter(dateFilter: Date) {
        this.dateFilter = dateFilter
        settingsRepository.lastSyncDate = dateFilter
        updateDateOutOfRange()
    }

    fun updateRide(rideBean: RideBean) {
        val params = Bundle().apply {
            putString("origin", rideBean.originPoiId)
            putString("destination", rideBean.destinationPoiId)
            putString("expected_departure_time", DateUtils.formatIsoDateTime(rideBean.expectedDepartureTime))
            // A null role is stored as a null string value.
            putString("role", rideBean.role?.name)
        }
        viewModelScope.launch {
            setLoading(true)
            val result = rideRepository.fetchRideWithFallback(params, rideBean.id, null)
            setLoading(false)

            result.onSuccess {
                rideSavedLiveData.value = true
            }

            result.onFailure {
                // Branches are tried in order and the first matching type wins, so
                // RideConflictException is matched before ConflictException.
                when (it) {
                    is RideConflictException -> {
                        rideConflictLiveData.value = true
                    }
                    is ConflictException -> {
                        conflictLiveData.value = true
                    }
                    is SettingRideDuringVacationException -> {
                        // The vacation failure surfaces as a string resource message instead of a
                        // dedicated event.
                        messageResId.value = R.string.setting_ride_in_vacation
                    }
                    else -> {
                        manageGenericServerResponse(result)
                    }
                }
            }


        }
    }
}
