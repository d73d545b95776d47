/*
 * Address search view model that, when the query is cleared, offers the user's locally stored
 * points of interest under a header for the current address type. The filtered list is cached in
 * the inherited items field after the first load. Later clears reuse that list without reading the
 * repository again.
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
import app.poi.PoiKindBean
import app.poi.PoiUserBean.PoiUserKind
import app.ride.ContentSource
import app.ride.PoiRepositoryApi
import app.util.PlacesProvider

class AddressAutocompleteWithPoiViewModel @AssistedInject constructor(
    addressRepository: ContentSource,
    private val poiRepository: PoiRepositoryApi,
    remoteConfigStore: RemoteConfigStore,
    @Assisted googlePlacesProvider: PlacesProvider,
    @Assisted addressType: AddressType,
) : AddressAutocompleteViewModel(addressRepository, remoteConfigStore, googlePlacesProvider, addressType) {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            googlePlacesProvider: PlacesProvider,
            addressType: AddressType
        ): AddressAutocompleteWithPoiViewModel
    }

    override fun clearResults() {
        viewModelScope.launch {
            // Points of unknown kind are dropped, and the repository is read only while nothing is
            // cached.
            val poiList = items ?: poiRepository.getLocalPois().filter { it.getKind() != PoiUserKind.unknown }
            if (items == null) items = poiList
            // Unlike the distance-checking variant, the header is published even when the list is
            // empty.
            itemsLiveData.value = listOf(PoiKindBean(addressType)) + poiList
        }
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            googlePlacesProvider: PlacesProvider,
            addressType: AddressType
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(googlePlacesProvider, addressType) as T
            }
        }
    }

}
