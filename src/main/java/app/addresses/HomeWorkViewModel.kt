/*
 * Collects a home and a work address from the inherited origin and destination selections and
 * saves them as user points of interest. It then runs a fixed chain of refreshes: profile, transit
 * passes, remote configuration, and finally partner companies for the saved work place. Each step
 * starts the next only on success. Any failure goes to the inherited generic server-response
 * handler and ends the chain. A separate synchronous check reads locally stored points and signals
 * when both kinds exist.
 */
package app.addresses

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import fr.belsavel.belsavel.R
import app.model3.PartnerBean
import app.poi.PoiSearchResultBean
import app.poi.PoiUserBean
import app.ride.AdvertisingIdSync
import app.ride.CompaniesService
import app.ride.LocalStorage
import app.ride.PoiRepositoryApi
import app.ride.NorraLinDataSource
import app.ui.ride.PoiSelectionViewModel
import app.util.SingleLiveEvent
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

class HomeWorkViewModel(
    savedStateHandle: SavedStateHandle,
    private val userMeRepository: LocalStorage,
    private val poiRepository: PoiRepositoryApi,
    private val norraLinResourcesRepository: NorraLinDataSource,
    private val partnerRepository: CompaniesService,
    private val remoteConfigRepository: AdvertisingIdSync
) : PoiSelectionViewModel(savedStateHandle) {

    /**
     * Three fixed French sample addresses, each set up with street, postal code, city, country
     * code, description, place id and coordinates.
     */
    companion object {
        private val sampleEragnyAddress = PoiSearchResultBean().apply {
            this.street = "10 Sample Street"
            this.postalCode = "95610"
            this.city = "Éragny"
            this.country = "fr"
            this.description = "10 Sample Street, Éragny, France"
            this.placeId = "ChIJYWd_BKmK5kcReGtd-LIAft0"
            this.position = LatLng(49.014970, 2.106360)
        }

        private val sampleParisAddress = PoiSearchResultBean().apply {
            this.street = "20 Sample Street"
            this.postalCode = "75009"
            this.city = "Paris"
            this.country = "fr"
            this.description = "20 Sample Street, Paris, France"
            this.placeId = "ChIJm7-Nxzhu5kcR62u7-ATzMuk"
            this.position = LatLng(48.875230, 2.339720)
        }

        private val samplePuteauxAddress = PoiSearchResultBean().apply {
            this.street = "30 Sample Avenue"
            this.postalCode = "92800"
            this.city = "Puteaux"
            this.country = "fr"
            this.description = "30 Sample Avenue, Puteaux, France"
            this.placeId = "ChIJwanpcwRl5kcRManW16iTijQ"
            this.position = LatLng(48.8919951, 2.2410124)
        }
    }

    /**
     * Set from the work save response and read by loadPartners as poi_uuid, so partners are keyed
     * to it only after saveWork succeeds. It stays null before that.
     */
    private var selectedPoi: PoiUserBean? = null
    /**
     * Replaced only by a non-empty company list. An empty result keeps the previous value.
     */
    var partners: ArrayList<PartnerBean>? = null
    /**
     * Fires true once both home and work are stored locally. Nothing here ever posts false.
     */
    val homeAndWorkReady = SingleLiveEvent<Boolean>()

    fun onStart() {
    }

    fun onStop() {
    }

    /**
     * Last link before partners: on success loadPartners runs, otherwise the failure is reported
     * and partners are not requested.
     */
    private fun checkRemoteConfig() {
        viewModelScope.launch {
            val result = remoteConfigRepository.fetchRemoteConfig()
            result.onSuccess { loadPartners() }.onFailure { manageGenericServerResponse(result) }
        }
    }

    private fun loadTransitPasses() {
        viewModelScope.launch {
            val result = norraLinResourcesRepository.syncPasses()
            result.onSuccess {
                checkRemoteConfig()
            }.onFailure { manageGenericServerResponse(result) }
        }
    }

    /**
     * Asks for the profile with true. On success the passes sync follows, which in turn leads to
     * the remote config check.
     */
    private fun loadUser() {
        viewModelScope.launch {
            val result = userMeRepository.fetchProfile(true)
            result.onSuccess {
                loadTransitPasses()
            }.onFailure {
                manageGenericServerResponse(result)
            }
        }
    }

    /**
     * Builds the request from the origin selection. Address fields are added when street is null
     * or non-empty, so an empty street string sends only kind, description, coordinates and
     * source. A null position becomes the text "null" through toString. The work save starts only
     * after this request succeeds.
     */
    private fun saveHome() {
        val params = Bundle()
        params.putString("kind", "home")
        val origin = getOriginPoiLiveData().value
        params.putString("description", origin?.description)
        if (origin?.street == null || origin.street?.isNotEmpty() == true) {
            params.putString("street", origin?.street)
            params.putString("postal_code", origin?.postalCode)
            params.putString("city", origin?.city)
            params.putString("country", origin?.country)
        }
        params.putString("latitude", origin?.position?.latitude.toString())
        params.putString("longitude", origin?.position?.longitude.toString())
        params.putString("source", "onboarding")
        viewModelScope.launch {
            // Loading is switched on only here, at the head of the chain.
            setLoading(true)
            val result = poiRepository.fetchPoi(params)
            result.onSuccess {
                saveWork()
            }.onFailure {
                manageGenericServerResponse(result)
            }
        }
    }

    /**
     * Mirrors saveHome with the destination selection and kind work. The point it gets back
     * becomes selectedPoi before the profile reload.
     */
    private fun saveWork() {
        val params = Bundle()
        params.putString("kind", "work")
        val destination = getDestinationPoiLiveData().value
        params.putString("description", destination?.description)
        if (destination?.street == null || destination.street?.isNotEmpty() == true) {
            params.putString("street", destination?.street)
            params.putString("postal_code", destination?.postalCode)
            params.putString("city", destination?.city)
            params.putString("country", destination?.country)
        }
        params.putString("latitude", destination?.position?.latitude.toString())
        params.putString("longitude", destination?.position?.longitude.toString())
        params.putString("source", "onboarding")
        viewModelScope.launch {
            val result = poiRepository.fetchPoi(params)
            result.onSuccess {
                selectedPoi = it
                loadUser()
            }.onFailure {
                manageGenericServerResponse(result)
            }
        }
    }

    private fun loadPartners() {
        val params = Bundle()
        // When selectedPoi is null, the key is still put, with a null value.
        params.putString("poi_uuid", selectedPoi?.id)
        viewModelScope.launch {
            val result = partnerRepository.getCompanies(params, true)
            result.onSuccess {
                if (it.isNotEmpty()) {
                    partners = it
                }
            }
            // Called after both outcomes, so a successful result also reaches the generic handler.
            manageGenericServerResponse(result)
        }
    }

    /**
     * Reads local storage synchronously, with no network call. firstOrNull takes the first match
     * of each kind, so later duplicates are ignored.
     */
    fun checkHomeAndWorkSet() {
        val pois = poiRepository.getLocalPois()
        val home = pois.firstOrNull { it.kind == PoiUserBean.PoiUserKind.home }
        val work = pois.firstOrNull { it.kind == PoiUserBean.PoiUserKind.work }
        if (home != null && work != null) {
            homeAndWorkReady.value = true
        }
    }

    fun saveAddresses() {
        // Both selections are required. Otherwise an error message id is posted and nothing is
        // saved.
        if (getOriginPoiLiveData().value != null && getDestinationPoiLiveData().value != null) saveHome() else messageResId.setValue(R.string.error_select_two_locations)
    }

}
