/*
 * Tests the place-editing view model with a fake repository that records created bundles and
 * answers deletion with a chosen result. Each test calls the view model and idles the main looper
 * so queued work completes. It then reads the view model's LiveData.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.edit

import android.os.Bundle
import android.os.Looper
import app.poi.PoiUserBean
import app.ride.PoiRepositoryApi
import com.google.android.gms.maps.model.LatLng
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Creating, checking and deleting a saved place. */
@RunWith(RobolectricTestRunner::class)
class PoiEditViewModelTest {
    /** Records what is sent; creation answers with id "poi-1", deletion with the given result. */
    private class Places(private val deleted: Result<Boolean> = Result.success(true)) : PoiRepositoryApi {
        val created = mutableListOf<Bundle>()
        /**
         * fetchPoi is the creation call here, and its returned id is what the view model is
         * expected to copy onto the place.
         */
        override suspend fun fetchPoi(poiBundle: Bundle): Result<PoiUserBean> {
            created += poiBundle
            return Result.success(PoiUserBean().apply { id = "poi-1" })
        }
        override suspend fun deletePoi(poiId: String) = deleted
        /**
         * Calls that these tests must not reach fail with error.
         */
        override suspend fun syncPois() = error("not used")
        override fun getLocalPois() = error("not used")
        override suspend fun fetchMissingPois(poiIdList: List<String>) = error("not used")
        override suspend fun patchPoi(poiBundle: Bundle, oldPoiId: String) = error("not used")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun placeWithoutNameIsRefusedAndNothingIsSent() {
        val places = Places()
        // The name is the only missing input; the address is given.
        val viewModel = PoiEditViewModel(places, false, PoiUserBean())

        viewModel.savePoi("1 rue de la Paix, Paris", "", R.id.firstRadioButton)
        idle()

        assertEquals(R.string.poi_edit_name_description_required, viewModel.messageResId.value)
        // Nothing recorded means validation stopped the save before it reached the repository.
        assertTrue(places.created.isEmpty())
    }

    @Test
    fun newPlaceIsSentWithItsKindAndTakesTheReturnedId() {
        val places = Places()
        val poi = PoiUserBean().apply { position = LatLng(48.86, 2.33) }
        val viewModel = PoiEditViewModel(places, false, poi)

        // secondRadioButton selects the kind sent as "work", and the position's latitude 48.86 is
        // sent as "48.86".
        viewModel.savePoi("1 rue de la Paix, Paris", "Office", R.id.secondRadioButton)
        idle()

        val sent = places.created.single()
        assertEquals(listOf("Office", "work", "48.86"), listOf(sent.getString("name"), sent.getString("kind"), sent.getString("latitude")))
        // The returned id is written onto the same PoiUserBean that was passed in.
        assertEquals("poi-1", poi.id)
        assertEquals(true, viewModel.updateSuccess.value)
    }

    @Test
    fun placeUsedByRidesIsNotDeleted() {
        // The repository answers the delete with a ConflictException failure.
        val viewModel = PoiEditViewModel(Places(Result.failure(ConflictException())), true, PoiUserBean().apply { id = "poi-1" })

        viewModel.deletePoi()
        idle()

        assertEquals(true, viewModel.deleteConflict.value)
        // A conflict sets only deleteConflict, and deleteSuccess is never posted.
        assertEquals(null, viewModel.deleteSuccess.value)
    }
}
