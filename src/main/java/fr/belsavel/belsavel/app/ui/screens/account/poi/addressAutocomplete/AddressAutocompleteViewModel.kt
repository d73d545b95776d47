/*
 * Runs the address search and selection for an autocomplete screen and publishes results through
 * SingleLiveEvent fields. searchPlaces queries the Places provider, biased toward the current
 * center point. An empty reply or an error falls back to the backend ContentSource, and both paths
 * post to searchResultsLiveData. onPoiSelected either accepts a bean as it is or first resolves
 * its place id into address fields. consumeFirstLocation then chooses between selectedPoiLiveData
 * and flagLiveData. The search methods share searchJob, and the center is seeded from remote
 * config at construction.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.config.RemoteConfigStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.ride.ContentSource
import app.model.AddressBean.AddressType
import app.poi.PoiBean
import app.poi.PoiRecentBean
import app.poi.PoiSearchResultBean
import app.util.Logger
import app.util.PlacesProvider
import app.util.SingleLiveEvent
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel to manage address autocomplete
 */
open class AddressAutocompleteViewModel @AssistedInject constructor(
    protected open val addressRepository: ContentSource,
    remoteConfigStore: RemoteConfigStore,
    @Assisted private val googlePlacesProvider: PlacesProvider,
    @Assisted val addressType: AddressType
) :
    BaseViewModel() {

    /**
     * This is the bias point sent with every search. It holds 0.0 only until init calls
     * setDefaultCenter with the remote config values.
     */
    private var centerLat: Double = 0.0
    private var centerLng: Double = 0.0

    var selectedAddress: PoiRecentBean? = null
    /**
     * This flag is false only until the first selection passes through consumeFirstLocation.
     */
    private var firstLocationConsumed: Boolean = false

    var items: List<PoiBean>? = null

    val flagLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val searchResultsLiveData: SingleLiveEvent<List<PoiSearchResultBean>> = SingleLiveEvent()
    val itemsLiveData: SingleLiveEvent<List<PoiBean>> = SingleLiveEvent()
    val selectedPoiLiveData: SingleLiveEvent<PoiSearchResultBean> = SingleLiveEvent()

    /**
     * Shared by searchPlaces and runAddressSearch so that a newer query cancels a pending older
     * one.
     */
    private var searchJob: Job? = null

    init {
        // set initial center from remote config
        val initialLat =
            remoteConfigStore.getDouble("default_map_center_lat")
        val initialLng =
            remoteConfigStore.getDouble("default_map_center_lng")
        setDefaultCenter(initialLat, initialLng)
    }

    private fun runAddressSearch(input: String) {
        // When called from inside searchPlaces' coroutine, the job cancelled here is that calling
        // coroutine, which has no work left. The new launch below is a separate child of
        // viewModelScope.
        if (searchJob != null && searchJob?.isCompleted != true) {
            searchJob?.cancel()
        }
        searchJob = viewModelScope.launch {
            // The backend search receives the query and the bias point as string values in a
            // Bundle.
            val args = Bundle()
            args.putString("address", input)
            args.putString("latitude", centerLat.toString())
            args.putString("longitude", centerLng.toString())
            addressRepository.fetchItems(args)
                .onSuccess {
                    searchResultsLiveData.value = it
                }.onFailure {
                    // On failure, observers receive an empty list rather than no update.
                    searchResultsLiveData.value = emptyList()
                }
        }
    }

    private fun resolvePlaceLocation(poiBean: PoiSearchResultBean) {
        // This launch is not stored in searchJob, so a new search does not cancel an ongoing place
        // lookup.
        viewModelScope.launch {
            googlePlacesProvider.getAddressForPlaceId(poiBean.placeId)
                .onSuccess { resolved ->
                    Logger.instance.logVerbose("Tamed", "AddressAutocompleteViewModel.getLocationForPlaceId : $resolved ")
                    // Mutates the caller's bean in place, so the object posted below carries the
                    // resolved address.
                    poiBean.position = resolved.position
                    poiBean.street = resolved.street
                    poiBean.postalCode = resolved.postalCode
                    poiBean.city = resolved.city
                    poiBean.country = resolved.country
                    if (consumeFirstLocation(poiBean)) {
                        selectedPoiLiveData.value = poiBean
                    } else {
                        flagLiveData.value = true
                    }
                }.onFailure { error ->
                    if (error is ApiException) {
                        Logger.instance.logDebug("Tamed", "Place not found: ${error.message}")
                    }
                }
        }
    }

    /**
     * Only the first call can return false. For example, a first bean with an empty street sets
     * the flag and returns false, so the caller posts flagLiveData. Any later call returns true
     * whatever the street holds.
     */
    private fun consumeFirstLocation(poiBean: PoiSearchResultBean): Boolean {
        if (!firstLocationConsumed) {
            firstLocationConsumed = true
            return !poiBean.street.isNullOrEmpty()
        }
        return true
    }

    open fun clearResults() {
        this.itemsLiveData.value = emptyList()
    }


    fun searchPlaces(query: String) {
        // Cancels any running Places query or backend fallback before a new query starts.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // fetching data from autocomplete in Places SDK
            googlePlacesProvider.autocompleteAddresses(query, centerLat, centerLng)
                .onSuccess {
                    // A non-empty reply is posted directly, and the backend is not queried.
                    if (it.isNotEmpty()) {
                        searchResultsLiveData.value = it
                    } else {
                        // If Places returned nothing, try the fallback backend search
                        runAddressSearch(query)
                    }
                }.onFailure {
                    // Fallback to backend search on Places SDK error
                    runAddressSearch(query)
                }
        }
    }

    fun onPoiSelected(poiBean: PoiSearchResultBean) {
        // A bean with an empty place id already holds its address fields, so no lookup is needed.
        if (poiBean.placeId.isEmpty()) {
            Logger.instance.logVerbose("Tamed", "AddressAutocompleteViewModel.onPoiSearchResultSelected : $poiBean")
            // no place id, just pass it
            if (consumeFirstLocation(poiBean)) {
                selectedPoiLiveData.value = poiBean
            } else {
                flagLiveData.value = true
            }
        } else {
            resolvePlaceLocation(poiBean)
        }
    }

    /**
     * Set default center used for location bias in search
     */
    fun setDefaultCenter(lat: Double, lng: Double) {
        centerLat = lat
        centerLng = lng
    }

    /**
     * Callers supply the places provider and the address type. The other constructor arguments
     * come from dependency injection.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            googlePlacesProvider: PlacesProvider,
            addressType: AddressType?
        ): AddressAutocompleteViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            googlePlacesProvider: PlacesProvider,
            addressType: AddressType?
        ):
                ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // The requested modelClass is ignored. The view model from the assisted factory is
            // cast to whatever T the caller asked for.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(
                    googlePlacesProvider,
                    addressType
                ) as T
            }
        }
    }
}
