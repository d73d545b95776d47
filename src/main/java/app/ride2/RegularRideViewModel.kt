/*
 * Edits a weekly regular ride. loadRide puts the cached ride into `ride` and keeps a per-day copy
 * in `rides`. The setters and toggles change that ride's day entries in place, and isModified and
 * hasUnsavedDayChanges compare them against the copies. checkPoiCompatibility saves only after the
 * origin and destination pass the check. loadRide must run before the comparisons; with `rides`
 * empty, every day is skipped and both return false.
 */
package app.ride2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.config.RemoteConfigStore
import fr.belsavel.belsavel.app.exceptions.PoiCompatibilityForRideException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import kotlinx.coroutines.launch
import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import app.model.ride.RegularRideTime.Weekday
import app.model.ride.RideBean
import app.poi.PoiBean
import app.ride.RegularRideRepository
import app.ride.LocalStorage
import app.data.models.UserMeBean
import app.util.SingleLiveEvent

class RegularRideViewModel(
    regularRideRepository: RegularRideRepository,
    private val remoteConfigStore: RemoteConfigStore,
    private val userMeRepository: LocalStorage,
) : BaseViewModel() {

    private val repository = regularRideRepository
    // copies of the days as loaded, used to detect later changes
    private val rides = mutableListOf<RegularRideTime>()

    val ride = MutableLiveData<RegularRide>()
    val conflicts = MutableLiveData<RideBean>()
    val poiCompatibilityErrors = SingleLiveEvent<PoiCompatibilityForRideException>()

    /** The regular ride with the user it belongs to, as the regular ride screen shows them. */
    class RegularRideState(val regularRide: RegularRide, val user: UserMeBean)

    val regularRideState = MutableLiveData<RegularRideState>()
    /** Set when a changed ride has been saved. */
    val saveResult = SingleLiveEvent<Boolean>()

    /** Fetches the regular ride and the user again; a failure goes to the generic handling. */
    fun reload() {
        viewModelScope.launch {
            val user = userMeRepository.fetchProfile(false)
            val rides = repository.fetchRides()
            // A failed fetch falls back to the cached ride, so the screen can still show data
            // offline.
            val ride = rides.getOrNull() ?: repository.getCachedRide().getOrNull()
            if (user.isSuccess && ride != null) {
                regularRideState.value = RegularRideState(ride, user.getOrThrow())
            } else {
                // The user's failure is reported first; if the user loaded, the fetch result is
                // passed on even though the cache was also tried.
                manageGenericServerResponse(if (user.isFailure) user else rides)
            }
        }
    }

    fun loadRide() {
        try {
            repository.getCachedRide().getOrThrow().apply {

                // Days whose toJson gives null get no snapshot, and the comparisons later skip
                // them; each snapshot is rebuilt from its JSON form with its list index.
                timesList.forEachIndexed { index, time ->
                    time.toJson()?.also { rides.add(RegularRideTime.fromJson(index, it)) }
                }

                ride.value = this
            }
        } catch (e: NullPointerException) {
            // Only a NullPointerException from the cached ride counts as unauthorized; any other
            // exception from getOrThrow propagates.
            unauthorized.value = true
        }
    }

    private fun saveRide(regularRide: RegularRide) {

        viewModelScope.launch {
            setLoading(true)
            repository.updateRegularRide(regularRide).also {
                // Loading is cleared before any result is published, whether the save succeeds,
                // conflicts or fails.
                setLoading(false)
                // A conflict bypasses manageGenericServerResponse and publishes the conflicting ride instead.
                if (it.exceptionOrNull() is RideConflictException)
                    conflicts.value = (it.exceptionOrNull() as RideConflictException).conflictingRide
                else
                    manageGenericServerResponse(it)
                // Only success emits saveResult, so observers hear nothing for conflicts or
                // errors.
                if (it.isSuccess) saveResult.value = true
            }
        }
    }

    /**
     * Null when no ride is loaded or the day is absent, which makes the setters and toggles below
     * do nothing.
     */
    private fun findDayRide(day: Weekday) = ride.value?.timesList?.find { it.day == day }
    /**
     * Checks times only, unlike isModified. Each day is compared with the snapshot of that day.
     */
    fun hasUnsavedDayChanges(): Boolean = ride.value?.let {
        it.timesList.forEachIndexed { index, it ->
            val saved = rides.find { r -> r.day == it.day } ?: return@forEachIndexed
            if (!it.hasSameTimes(saved))
                // forEachIndexed is inline, so this returns from hasUnsavedDayChanges itself, not
                // just from the lambda.
                return true
        }
        false
    } ?: false

    // detects whether any day's enabled flags or times differ from the loaded copy
    fun isModified(): Boolean = ride.value?.let {
        it.timesList.forEachIndexed { index, it ->
            val saved = rides.find { r -> r.day == it.day } ?: return@forEachIndexed
            // Enabled flags are checked before times; either difference is enough to report a
            // change.
            if (!it.hasSameEnabledFlags(saved))
                return true
            if (!it.hasSameTimes(saved))
                return true
        }
        false
    } ?: false

    fun setDayStart(day: Weekday, depHours: Int, depMinutes: Int) {
        findDayRide(day)?.apply {
            setDeparture(depHours, depMinutes)
        }
    }

    fun setDayEnd(day: Weekday, returnHours: Int, returnMinutes: Int) {
        findDayRide(day)?.apply {
            setReturn(returnHours, returnMinutes)
        }
    }

    fun startDay(day: Weekday) {
        findDayRide(day)?.apply {
            // This toggles, so two calls restore the original state; for example, enabled becomes
            // disabled and then enabled again.
            toggleDepartureEnabled()
        }
    }

    fun stopDay(day: Weekday) {
        findDayRide(day)?.apply {
            toggleReturnEnabled()
        }
    }

    fun checkPoiCompatibility() {
        ride.value?.let { ride ->
            ride.originPoi?.apply {
                // run brings PoiBean's members into scope, so the check takes the origin POI from
                // apply as its receiver.
                PoiBean.run { checkCompatibilityForRide(ride.destinationPoi, remoteConfigStore) }
                    .onSuccess {
                        // The save happens only here, so a ride with no origin POI or a failed
                        // check is never saved.
                        saveRide(ride)
                    }.onFailure {
                        poiCompatibilityErrors.value = it as PoiCompatibilityForRideException
                    }
            }
        }
    }
}
