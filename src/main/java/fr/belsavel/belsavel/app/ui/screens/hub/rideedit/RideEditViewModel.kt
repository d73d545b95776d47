/*
 * Backs a screen that creates or edits one ride held in a RideBean. The setters change that bean
 * in place and republish it through rideData. initialize must run first: it fills in the role, the
 * departure time and, for a session event, the destination. submit then checks that origin and
 * destination suit a ride and calls either createRide or updateRide. Both send the same Bundle and
 * report the result through one-shot events, while conflictingRide keeps a conflict for later
 * update and analytics calls.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.rideedit

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigStore
import app.data.models.UserProfile
import app.model.ride.RideBean
import app.model4.Placeholder
import app.poi.PoiBean
import app.poi.PoiBean.Companion.checkCompatibilityForRide
import app.poi.PoiUserBean
import app.ride.PoiRepositoryApi
import app.ride.RideService
import app.ride.SessionDataSource
import app.ride.SyncSettings
import app.ride.UserMeRepository
import app.ui.base.BaseViewModel
import app.util.DateUtils
import app.util.DistanceCalculator
import app.util.InstanceHolder
import app.util.Logger
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.PoiCompatibilityForRideException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import fr.belsavel.belsavel.app.exceptions.SettingRideDuringVacationException
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * isEditing chooses between updateRide and createRide on submit. autoCreateEvent makes initialize
 * fill the destination from the session event and makes a successful save clear that session.
 * deeplinkData, when present, is sent as "deeplink_data" with both create and update.
 */
class RideEditViewModel constructor(
    private val rideRepository: RideService,
    private val userMeRepository: UserMeRepository,
    private val poiRepository: PoiRepositoryApi,
    private val eventRepository: SessionDataSource,
    private val settingsRepository: SyncSettings,
    private val remoteConfigStore: RemoteConfigStore,
    private val isEditing: Boolean,
    val rideBean: RideBean,
    private val autoCreateEvent: Boolean,
    private val deeplinkData: String?
) : BaseViewModel() {
    /**
     * Set to true only when checkRideConflict or updateRide fails with a ConflictException.
     */
    val conflictFlag = SingleLiveEvent<Boolean>()
    /**
     * Set from a RideConflictException; its current value is read again by updateRide and
     * buildAnalyticsProperties until clearConflict sets it to null.
     */
    val conflictingRide = SingleLiveEvent<RideBean>()

    /**
     * Every setter posts the same rideBean instance, so observers always receive one mutable
     * object rather than copies.
     */
    val rideData = MutableLiveData<RideBean>()
    val editingData = MutableLiveData<Boolean>()

    val rideCreated = SingleLiveEvent<Boolean>()
    val rideUpdated = SingleLiveEvent<Boolean>()
    val availabilityChecked = SingleLiveEvent<Boolean>()

    val hasDeeplink: Boolean = deeplinkData != null

    /**
     * Carries the compatibility failure from submit when origin and destination cannot be
     * combined.
     */
    val poiError = SingleLiveEvent<PoiCompatibilityForRideException>()

    /**
     * Does nothing without a session. Otherwise it sends the session location as a new place of
     * kind "other" and uses the returned place as the destination.
     */
    private fun createPlaceEvent() {
        val event = eventRepository.getSession() ?: return

        val bundle = Bundle().apply {
            putString("name", event.location?.name)
            putString("kind", "other")
            putString("description", event.location?.description)
            putString("street", event.location?.street)
            putString("postal_code", event.location?.postalCode)
            putString("city", event.location?.city)
            putString("country", event.location?.country)
            putString("latitude", event.location?.position?.latitude.toString())
            putString("longitude", event.location?.position?.longitude.toString())
        }

        viewModelScope.launch {
            setLoading(true)
            val result = poiRepository.fetchPoi(bundle)
            setLoading(false)
            if (result.isSuccess) {
                // The successful result is cast to PoiUserBean because the destination fields need
                // that type.
                val poi = result.getOrNull() as PoiUserBean
                rideBean.destinationPoi = poi
                rideBean.destinationPoiId = poi.id
                val cal = Calendar.getInstance()
                // The session is read again here. Departure is set one hour before the session
                // date, so a session at 20:00 gives a departure of 19:00.
                cal.time = eventRepository.getSession()?.date
                cal.add(Calendar.HOUR_OF_DAY, -1)
                rideBean.expectedDepartureTime = cal.time
                rideData.value = rideBean
            }
        }
    }

    /**
     * role must already be set or the !! throws. initialize sets it, but only once the profile
     * fetch finishes when no role was given.
     */
    private fun createRide() {
        val bundle = Bundle().apply {
            putString("origin", rideBean.originPoiId)
            putString("destination", rideBean.destinationPoiId)
            putString(
                "expected_departure_time",
                DateUtils.formatIsoDateTime(rideBean.expectedDepartureTime)
            )
            putString("role", rideBean.role!!.name)
            deeplinkData?.let { putString("deeplink_data", it) }
        }

        viewModelScope.launch {
            setLoading(true)
            val result = rideRepository.fetchRideFromBundle(bundle)
            setLoading(false)

            // On success the session is cleared only for auto-created events, a Placeholder is
            // posted on InstanceHolder.instance, and both completion flags are raised.
            if (result.isSuccess) {
                // Clear event session
                if (autoCreateEvent) {
                    eventRepository.clearSession()
                }

                InstanceHolder.instance.post(Placeholder())
                rideCreated.value = true
                dataLoaded.value = true
            }

            // A conflict hands the other ride to the screen, and a vacation clash shows a fixed
            // message. Any other failure goes to the base class's generic handling.
            result.exceptionOrNull()?.let {
                if (it is RideConflictException) {
                    conflictingRide.value = it.conflictingRide
                } else if (it is SettingRideDuringVacationException) {
                    messageResId.value = R.string.error_create_ride_during_vacation
                } else {
                    manageGenericServerResponse(result)
                }
            }
        }
    }

    /**
     * Builds the create_ride analytics payload. The distance is the origin-to-destination distance
     * in meters divided by 1000. The hour count uses Long division, so it truncates toward zero:
     * 90 minutes ahead gives 5,400,000 / 1000 / 60 / 60 = 1. A departure already in the past gives
     * a negative count. expectedDepartureTime must be set.
     */
    fun buildAnalyticsProperties(): JSONObject {
        val distance =
            DistanceCalculator.distanceMeters(
                rideBean.originPoi?.position,
                rideBean.destinationPoi?.position
            ) / 1000

        val now = Date(System.currentTimeMillis()).time
        val departure = rideBean.expectedDepartureTime!!.time
        val hours = ((departure - now) / 1000 / 60 / 60).toInt()
        return try {
            JSONObject().apply {
                // A remembered conflicting ride takes priority over this ride's own id. If neither
                // exists, no ride_id is added.
                if (conflictingRide.value != null) {
                    put("ride_id", conflictingRide.value!!.id)
                } else if (!rideBean.id.isNullOrEmpty()) {
                    put("ride_id", rideBean.id)
                }
                put("distance_km", distance)
                put("hours_before_departure", hours)
            }
        } catch (e: JSONException) {
            Logger.logDebug("Tamed", "create_ride event generate properties")
            JSONObject()
        }
    }

    /**
     * Requires rideBean.id. Success raises availabilityChecked, a ConflictException raises
     * conflictFlag, and anything else gets generic handling.
     */
    fun checkRideConflict() {
        viewModelScope.launch {
            setLoading(true)
            val result = rideRepository.fetchRide(rideBean.id!!)
            setLoading(false)

            if (result.isSuccess) {
                availabilityChecked.value = true
                dataLoaded.value = true
            }

            result.exceptionOrNull()?.let {
                if (it is ConflictException) {
                    conflictFlag.value = true
                } else {
                    manageGenericServerResponse(result)
                }
            }
        }
    }

    /**
     * Keeps the date and the seconds and milliseconds of day, and replaces only the hour and
     * minute. For example, day at 14:37:22 with (18, 0) gives 18:00:22 on the same date.
     */
    fun setDepartureTime(day: Date, hour: Int, minute: Int) {
        val cal = Calendar.getInstance()
        cal.time = day
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        rideBean.expectedDepartureTime = cal.time
        rideData.value = rideBean
    }

    fun setDestination(poi: PoiUserBean) {
        rideBean.destinationPoi = poi
        rideBean.destinationPoiId = poi.id
        rideData.value = rideBean
    }

    fun setOrigin(poi: PoiUserBean) {
        rideBean.originPoi = poi
        rideBean.originPoiId = poi.id
        rideData.value = rideBean
    }

    /**
     * Any role other than driver or passenger, including both, becomes driver_or_passenger.
     */
    fun setInterest(interest: UserProfile.RideRole) {
        rideBean.role = when (interest) {
            UserProfile.RideRole.driver -> RideBean.RideRole.driver
            UserProfile.RideRole.passenger -> RideBean.RideRole.passenger
            else -> RideBean.RideRole.driver_or_passenger
        }
        rideData.value = rideBean
    }

    /**
     * If either POI id is null or empty, the incomplete-form message is shown. If originPoi is
     * null, nothing is sent.
     */
    fun submit() {
        if (rideBean.originPoiId.isNullOrEmpty() || rideBean.destinationPoiId.isNullOrEmpty()) {
            // Waiting for both fields to be set
            messageResId.value = R.string.error_incomplete_form
        } else {
            rideBean.originPoi?.let {
                // Only a successful compatibility check leads to a save. A failure is cast to
                // PoiCompatibilityForRideException and published on poiError.
                it.checkCompatibilityForRide(rideBean.destinationPoi, remoteConfigStore).also { res ->
                    if (res.isSuccess) {
                        if (isEditing) {
                            updateRide()
                        } else {
                            createRide()
                        }
                    }
                    res.exceptionOrNull()?.let { e ->
                        poiError.value = e as PoiCompatibilityForRideException
                    }
                }
            }
        }
    }

    fun saveDateFilter(dateFilter: Date) {
        // Stores the chosen date through setLastSyncDate on the sync settings.
        settingsRepository.setLastSyncDate(dateFilter)
    }

    /**
     * Publishes the current bean and mode, then fills in whatever defaults are missing.
     */
    fun initialize() {
        rideData.value = rideBean
        editingData.value = isEditing

        if (rideBean.role == null) {
            // Set default role
            viewModelScope.launch {
                // The profile is fetched without the loader cache. A failed fetch or a profile
                // without a role falls back to both, which maps to driver_or_passenger.
                val result = userMeRepository.fetchProfile(loaderCache = false)
                val user = if (result.isFailure) null else result.getOrNull()
                setInterest(user?.role ?: UserProfile.RideRole.both)
            }
        }

        // Set departure time if undefined
        if (rideBean.expectedDepartureTime == null) {
            val cal = Calendar.getInstance()

            // Before 18:00 the default departure is 18:00 today. From 18:00 on it is 08:00 the
            // next day, so 19:30 on day D gives D+1 at 08:00. The seconds of the current time are
            // kept.
            if (cal.get(Calendar.HOUR_OF_DAY) < 18) {
                // Till 6PM => default time is 6PM today
                setDepartureTime(cal.time, 18, 0)
            } else {
                // From 6pm => default time is 08AM tomorow
                cal.add(Calendar.DAY_OF_MONTH, 1)
                setDepartureTime(cal.time, 8, 0)
            }
        }

        // Only when the destination is still empty, so a destination already chosen is never
        // overwritten by the session place.
        if (autoCreateEvent && rideBean.destinationPoi == null) {
            createPlaceEvent()
        }
    }

    /**
     * Sends the same fields as createRide, along with this ride's id and any remembered
     * conflicting ride id.
     */
    fun updateRide() {
        val bundle = Bundle().apply {
            putString("origin", rideBean.originPoiId)
            putString("destination", rideBean.destinationPoiId)
            putString(
                "expected_departure_time",
                DateUtils.formatIsoDateTime(rideBean.expectedDepartureTime)
            )
            putString("role", rideBean.role!!.name)
            deeplinkData?.let { putString("deeplink_data", it) }
        }

        viewModelScope.launch {
            setLoading(true)
            // A conflicting ride remembered from an earlier failed attempt is passed along as
            // conflictingRideId.
            val result = rideRepository.fetchRideWithFallback(
                bundle = bundle,
                fallbackId = rideBean.id,
                conflictingRideId = conflictingRide.value?.id
            )
            setLoading(false)

            if (result.isSuccess) {
                // Clear event session
                if (autoCreateEvent) {
                    eventRepository.clearSession()
                }
                rideUpdated.value = true
                dataLoaded.value = true
            }

            // Handle specific exception types from repository
            result.exceptionOrNull()?.let {
                // Unlike createRide, this path also handles a plain ConflictException by raising
                // conflictFlag.
                if (it is RideConflictException) {
                    // Update the conflicting ride from the exception
                    conflictingRide.value = it.conflictingRide
                } else if (it is ConflictException) {
                    conflictFlag.value = true
                } else if (it is SettingRideDuringVacationException) {
                    messageResId.value = R.string.error_create_ride_during_vacation
                } else {
                    manageGenericServerResponse(result)
                }
            }
        }
    }

    /** The ride being edited, under the name the screen reads it by. */
    val ride get() = rideBean

    /**
     * Has the same effect as setInterest.
     */
    fun setRole(role: UserProfile.RideRole) = setInterest(role)

    fun clearConflict(){
        // Drops the remembered conflict so later updates and analytics no longer use its id.
        conflictingRide.value = null
    }

    //****** Builder *****

    companion object {
        /** The factory under the name and parameter names the screen gives it. */
        fun createFactory(
            assistedFactory: AssistedFactory,
            editMode: Boolean,
            ride: RideBean,
            extraBelsavelEvent: Boolean,
            prepareEditRideData: String?
        ): ViewModelProvider.Factory = provideFactory(assistedFactory, editMode, ride, extraBelsavelEvent, prepareEditRideData)

        /**
         * The returned factory ignores modelClass and always builds a RideEditViewModel through
         * assistedFactory, which is why the cast is unchecked.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            isEditing: Boolean,
            rideBean: RideBean,
            autoCreateEvent: Boolean,
            deeplinkData: String?
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(isEditing, rideBean, autoCreateEvent, deeplinkData) as T
                }
            }
        }
    }

    /**
     * Supplies the four per-screen arguments of the constructor. The repositories and remote
     * config are provided by whatever implements it.
     */
    interface AssistedFactory {
        fun create(
            isEditing: Boolean,
            rideBean: RideBean,
            autoCreateEvent: Boolean,
            deeplinkData: String?
        ): RideEditViewModel
    }
}
