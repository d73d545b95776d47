/*
 * Checks PoiListViewModel.refresh against a fake repository whose sync result and stored places
 * are fixed per test. When the sync succeeds, the synced places are shown with no message. When it
 * fails, the stored places are shown with a string resource for the error. Each test drains the
 * main looper before reading pois and messageResId.
 */
package viewmodels

import android.os.Bundle
import android.os.Looper
import app.poi.PoiUserBean
import app.ride.PoiRepositoryApi
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The saved-places list: the backend's places after a sync, the stored ones when it fails. */
@RunWith(RobolectricTestRunner::class)
class PoiListViewModelTest {
    /**
     * Only name is set, since the tests compare places by name alone.
     */
    private fun poi(name: String) = PoiUserBean().apply { this.name = name }

    /**
     * syncPois returns the given result and getLocalPois returns the stored list. Every other call
     * throws, so a refresh that reached one would fail the test.
     */
    private class Places(private val synced: Result<ArrayList<PoiUserBean>>, private val stored: ArrayList<PoiUserBean>) :
        PoiRepositoryApi {
        override suspend fun syncPois() = synced
        override fun getLocalPois() = stored
        override suspend fun fetchMissingPois(poiIdList: List<String>) = error("not used")
        override suspend fun fetchPoi(poiBundle: Bundle) = error("not used")
        override suspend fun patchPoi(poiBundle: Bundle, oldPoiId: String) = error("not used")
        override suspend fun deletePoi(poiId: String) = error("not used")
    }

    @Test
    fun refreshShowsTheSyncedPlaces() {
        // The stored list holds "Old", so seeing "Home" and "Work" shows that the synced result
        // replaced what was stored.
        val viewModel = PoiListViewModel(Places(Result.success(arrayListOf(poi("Home"), poi("Work"))), arrayListOf(poi("Old"))))

        viewModel.refresh()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Home", "Work"), viewModel.pois.value?.map { it.name })
        assertNull(viewModel.messageResId.value)
    }

    @Test
    fun failedSyncShowsTheStoredPlacesAndTheError() {
        // The failure is a NoInternetConnectionException, which the test expects to map to
        // R.string.error_no_internet_connection.
        val viewModel = PoiListViewModel(Places(Result.failure(NoInternetConnectionException()), arrayListOf(poi("Old"))))

        viewModel.refresh()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Old"), viewModel.pois.value?.map { it.name })
        assertEquals(R.string.error_no_internet_connection, viewModel.messageResId.value)
    }
}
