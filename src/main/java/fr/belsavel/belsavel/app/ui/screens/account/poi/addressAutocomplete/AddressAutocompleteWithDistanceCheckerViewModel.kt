/*
 * Address search view model tied to one ride being edited. When the query is cleared, it lists the
 * saved addresses relevant to that ride under a header. A chosen place is written into the ride as
 * pickup or dropoff, depending on the address type, and distance checks are forwarded to the ride.
 * The ride passed at creation is shared state, and its RideTarget members are delegated straight
 * to it.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.model.AddressBean.AddressType
import app.model.FavoriteRide
import app.model.RideTarget
import app.poi.PoiBean
import app.poi.PoiKindBean
import app.ride.ContentSource
import app.util.PlacesProvider

open class AddressAutocompleteWithDistanceCheckerViewModel @AssistedInject constructor(
    addressRepository: ContentSource,
    private val remoteConfigStore: RemoteConfigStore,
    @Assisted googlePlacesProvider: PlacesProvider,
    @Assisted addressType: AddressType,
    @Assisted private val matchInviteEdit: FavoriteRide
) : AddressAutocompleteViewModel(addressRepository, remoteConfigStore, googlePlacesProvider, addressType),
    RideTarget by matchInviteEdit {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            googlePlacesProvider: PlacesProvider,
            addressType: AddressType,
            ride: FavoriteRide
        ): AddressAutocompleteWithDistanceCheckerViewModel
    }


    override fun clearResults() {
        viewModelScope.launch {
            // The repository is queried on every call, but its result is used only while no list
            // is cached in items.
            val poiList = addressRepository.queryItems(addressType, getMatchInviteEdit())
            // Entries with the same description collapse to the first one, so two results
            // described as Home leave one.
            val distinct = (items ?: poiList).distinctBy { it.description }
            if (items == null) items = distinct

            // A header for this address type leads the list; when there are no entries, the base
            // class handles the cleared state instead.
            if (distinct.isNotEmpty())
                itemsLiveData.value = listOf(PoiKindBean(addressType)) + distinct
            else super.clearResults()
        }
    }

    open fun checkDistance(remoteConfigStore: RemoteConfigStore): Result<Unit> = matchInviteEdit.checkDistance(remoteConfigStore)

    /**
     * Runs the overridable distance check with the store given at construction.
     */
    fun submitMatchWithStore(): Result<Unit> = checkDistance(remoteConfigStore)

    open fun cancelMatchInvite(remoteConfigStore: RemoteConfigStore): Result<Unit> = matchInviteEdit.checkPickupDistance(remoteConfigStore)

    fun cancelMatchInviteWithStore(): Result<Unit> = cancelMatchInvite(remoteConfigStore)

    /**
     * Any address type other than PICKUP is written as the dropoff.
     */
    fun onPoiSelected(poiBean: PoiBean) {
        if (addressType == AddressType.PICKUP)
            matchInviteEdit.setPickup(poiBean)
        else
            matchInviteEdit.setDropoff(poiBean)
    }

    fun getMatchInviteEdit(): FavoriteRide = matchInviteEdit

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            googlePlacesProvider: PlacesProvider,
            addressType: AddressType,
            matchInviteEdit: FavoriteRide
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(googlePlacesProvider, addressType, matchInviteEdit) as T
            }
        }
    }

}
