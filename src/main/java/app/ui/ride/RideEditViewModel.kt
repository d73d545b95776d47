/*
 * Edits a cached regular ride. It loads the ride, seeds the inherited origin and destination
 * LiveData unless editing has already begun, and lets the screen swap either point. It then checks
 * the pair against remote configuration before sending the update. Results reach the UI through
 * one-shot events for compatibility errors and success, and through a LiveData holding the
 * conflicting ride when the server reports a conflict.
 */
package app.ui.ride

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigStore
import app.model.ride.RegularRide
import app.model.ride.RideBean
import app.poi.PoiBean
import app.poi.PoiUserBean
import app.ride.LocalStorage
import app.ride.RegularRideRepository
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.app.exceptions.PoiCompatibilityForRideException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import kotlinx.coroutines.launch

class RideEditViewModel(
    savedStateHandle: SavedStateHandle,
    private val regularRideRepository: RegularRideRepository,
    private val userMeRepository: LocalStorage,
    private val remoteConfigStore: RemoteConfigStore
) :
    PoiSelectionViewModel(savedStateHandle) {

    /**
     * Null until loadRide finishes. The update methods use safe calls, so calls made before then
     * change nothing.
     */
    private var ride: RegularRide? = null
    private val poiCompatibilityError: SingleLiveEvent<PoiCompatibilityForRideException> =
        SingleLiveEvent<PoiCompatibilityForRideException>()
    private val rideStateLiveData: MutableLiveData<RideBean> = MutableLiveData<RideBean>()
    private val rideCreated: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    /**
     * Does nothing when no ride is loaded or it has no origin; no error is emitted in either case.
     * A compatible pair is submitted, and otherwise the failure is cast to
     * PoiCompatibilityForRideException and emitted once.
     */
    fun checkPoiCompatibility() {
        val ride = ride
        if (ride == null) {
            return
        }
        val originPoi: PoiUserBean? = ride.getOriginPoi()
        if (originPoi != null) {
            val result: Result<Unit> = PoiBean.checkCompatibility(
                originPoi,
                ride.getDestinationPoi(),
                remoteConfigStore
            )

            if (result.isSuccess) {
                submitRide(ride)
            }

            if (result.exceptionOrNull() != null) {
                poiCompatibilityError.setValue(result.exceptionOrNull() as PoiCompatibilityForRideException)
            }
        }
    }


    val rideState: MutableLiveData<RideBean>
        get() = rideStateLiveData

    val rideCreatedEvent: SingleLiveEvent<Boolean>
        get() = rideCreated

    val poiCompatibilityErrorEvent: SingleLiveEvent<PoiCompatibilityForRideException>
        get() = poiCompatibilityError


    fun loadRide() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows whatever failure the repository returned. Only
                // NullPointerException is caught here, and it is reported as unauthorized.
                ride = regularRideRepository.getCachedRide().getOrThrow()
                importPois()
            } catch (e: NullPointerException) {
                getUnauthorized().setValue(true)
            }
        }
    }

    fun updateDestinationPoi(destinationPoi: PoiUserBean) {
        // A POI without an id is ignored, so the ride's POI object and its stored id are updated
        // together or not at all.
        destinationPoi.id?.let {
            ride?.setDestinationPoi(destinationPoi)
            ride?.destinationPoiId = it
        }
    }

    fun updateOriginPoi(originPoi: PoiUserBean) {
        originPoi.id?.let {
            ride?.setOriginPoi(originPoi)
            ride?.originPoiId = (it)
        }
    }

    private fun importPois() {
        // Before editing starts, the ride's own POIs are shown. Afterwards the values restored
        // from saved state are kept and re-emitted so observers redraw them.
        if (!isEditionStarted()) {
            getOriginPoiLiveData().setValue(ride?.getOriginPoi())
            getDestinationPoiLiveData().setValue(ride?.getDestinationPoi())
        } else {
            getOriginPoiLiveData().setValue(getOriginPoiLiveData().getValue())
            getDestinationPoiLiveData().setValue(getDestinationPoiLiveData().getValue())
        }
    }

    private fun submitRide(ride: RegularRide) {
        viewModelScope.launch {
            setLoading(true)
            val response: Result<RegularRide> = regularRideRepository.updateRegularRide(ride)
            if (response.isFailure) {
                // A conflict ends loading and publishes the server's conflicting ride. Other
                // failures are passed to manageGenericServerResponse.
                if (response.exceptionOrNull() is RideConflictException) {
                    setLoading(false)
                    val errorData: RideBean? =
                        (response.exceptionOrNull() as RideConflictException).conflictingRide
                    rideStateLiveData.setValue(errorData)
                } else {
                    manageGenericServerResponse(response)
                }
            } else {
                // The profile fetch is made before loading is cleared and the one-shot success
                // event fires.
                userMeRepository.fetchProfile(true)
                setLoading(false)
                rideCreatedEvent.setValue(true)
            }
        }
    }
}
