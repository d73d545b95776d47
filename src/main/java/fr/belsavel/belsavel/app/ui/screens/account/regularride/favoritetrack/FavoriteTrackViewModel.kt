/*
 * Loads the routes for currentDirection and lets the screen save one of them. initialize reads the
 * cached ride into ride, then launches fetchTracks, which fills tracks and sets selectedHour.
 * loadDetail later looks up a track in tracks by directionHashCode, saves it through the route
 * repository and posts the result to rideLiveData. Both requests switch loading on, then off once
 * the result arrives, and send failures to manageGenericServerResponse.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import app.model.TripQuery
import app.ride.RegularRideRepository
import app.ride.RouteRepository
import app.model.ride.RegularRide

class FavoriteTrackViewModel(
    private val regularRideRepository: RegularRideRepository,
    private val favoriteTrackRepository: RouteRepository,
    val currentDirection: String
) : BaseViewModel() {

    /**
     * Factory pour créer le ViewModel via une "Assisted Injection"
     */
    interface AssistedFactory {
        fun create(
            currentDirection: String
        ): FavoriteTrackViewModel
    }

    /**
     * Le ride (les horaires) d'une ligne
     */
    var ride: RegularRide? = null
        private set

    var tracks = MutableLiveData<ArrayList<TripQuery>?>()
        private set

    var rideLiveData = MutableLiveData<RegularRide?>()
        private set

    val defaultHour = 4894

    var selectedHour = 4894

    private suspend fun fetchTracks() {
        setLoading(true)
        favoriteTrackRepository.fetchRoutes(currentDirection).apply {
            setLoading(false)
            // selectedHour takes the directionHashCode of the first round-trip track, and falls
            // back to defaultHour when none is round-trip.
            onSuccess { data ->
                selectedHour = data.find { it.roundTrip }?.directionHashCode
                    ?: defaultHour
                tracks.value = data
            }
            onFailure {
                manageGenericServerResponse(this)
            }
        }
    }

    fun loadDetail(directionHashCode: Int) {
        // If tracks has not loaded yet or nothing matches, track is null and is still passed to
        // saveRoute.
        val track = tracks.value?.find { it.directionHashCode == directionHashCode }
        viewModelScope.launch {
            setLoading(true)
            favoriteTrackRepository.saveRoute(currentDirection, track).apply {
                setLoading(false)
                onSuccess { data ->
                    rideLiveData.value = data
                }
                onFailure { manageGenericServerResponse(this) }
            }
        }
    }

    fun initialize() {
        try {
            // Only a NullPointerException is caught here, and it sets unauthorized. fetchTracks is
            // launched in either case.
            ride = regularRideRepository.getCachedRide().getOrThrow()
        } catch (ex: NullPointerException) {
            unauthorized.value = true
        }
        viewModelScope.launch {
            fetchTracks()
        }
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            currentDirection: String
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast ignores modelClass, so this factory always returns a
                // FavoriteTrackViewModel built with currentDirection.
                return assistedFactory.create(currentDirection) as T
            }
        }
    }
}
