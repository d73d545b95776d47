/*
 * Tests the address-search view model with a fake backend search and the app's own
 * RemoteConfigStore and PlacesProvider, for a HOME address. The tests idle the main looper after a
 * search, so that its LiveData has been set before it is read. One test expects a known address to
 * come from the places service and be resolved into its parts. The other expects the backend to be
 * queried, with the default center, when the places service finds nothing.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import android.os.Bundle
import android.os.Looper
import app.config.RemoteConfigStore
import app.model.AddressBean
import app.model.FavoriteRide
import app.poi.PoiBean
import app.poi.PoiSearchResultBean
import app.ride.ContentSource
import app.util.PlacesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Address search: the places service first, the backend's address search when it finds nothing. */
@RunWith(RobolectricTestRunner::class)
class AddressAutocompleteViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The backend's address search: records each query and answers with one result. */
    private class Addresses : ContentSource {
        // Holds every bundle passed to fetchItems, so a test can tell whether the backend was
        // asked and with what.
        val queries = mutableListOf<Bundle>()
        override suspend fun fetchItems(bundle: Bundle): Result<ArrayList<PoiSearchResultBean>> {
            queries += bundle
            return Result.success(arrayListOf(PoiSearchResultBean().apply { description = "12 chemin des Vignes" }))
        }
        // Calls that these tests must not reach fail with error.
        override suspend fun saveContent(id: String, title: String, description: String, from: PoiBean?, to: PoiBean?) = error("not used")
        override suspend fun queryItems(type: AddressBean.AddressType, ride: FavoriteRide) = error("not used")
    }

    private fun viewModel(addresses: Addresses) = AddressAutocompleteViewModel(
        addresses, RemoteConfigStore.getInstance(context), PlacesProvider.getInstance(context), AddressBean.AddressType.HOME
    )

    /**
     * Runs everything queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun knownAddressComesFromThePlacesServiceAndIsResolvedWhenPicked() {
        val addresses = Addresses()
        val viewModel = viewModel(addresses)

        viewModel.searchPlaces("rue de rivoli paris")
        idle()
        val found = viewModel.searchResultsLiveData.value!!.first()
        viewModel.onPoiSelected(found)
        idle()

        // No backend query shows that the result came from the places service alone.
        assertEquals(emptyList<Bundle>(), addresses.queries)
        val picked = viewModel.selectedPoiLiveData.value!!
        // Picking resolves the result into street, postal code and city.
        assertEquals(listOf("99 Rue de Rivoli", "75001", "Paris"), listOf(picked.street, picked.postalCode, picked.city))
    }

    @Test
    fun unknownAddressFallsBackToTheBackendSearchAndAStreetlessFirstPickAsksForAFullAddress() {
        val addresses = Addresses()
        val viewModel = viewModel(addresses)
        // The default center is sent with a backend search, where 45.0 and 5.0 arrive as the
        // strings "45.0" and "5.0".
        viewModel.setDefaultCenter(45.0, 5.0)

        viewModel.searchPlaces("chemin des vignes")
        idle()
        viewModel.onPoiSelected(viewModel.searchResultsLiveData.value!!.single())

        assertEquals(listOf("chemin des vignes", "45.0", "5.0"), addresses.queries.single().let {
            listOf(it.getString("address"), it.getString("latitude"), it.getString("longitude"))
        })
        // The fake's only result has a description but no street, so picking it raises the flag
        // and sets no selected place.
        assertEquals(true, viewModel.flagLiveData.value)
        assertNull(viewModel.selectedPoiLiveData.value)
    }
}
