package fr.belsavel.belsavel.app.ui.screens.account.poi

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import app.poi.PoiSearchResultBean
import fr.belsavel.belsavel.app.services.FetchAddressIntentService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.getPoiList
import app.model.AddressBean
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteActivity
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressMap.AddressMapActivity
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.poi.list.PoiListActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.PlayServicesPresent
import start.Screens

/** The user's places: the list, the edit form, and the address search and map that feed it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class])
class PoiScreensTest {

    private lateinit var server: BackendServer
    private val api get() = ApiClient.getInstance(Screens.app)

    @Before fun signIn() { server = BackendServer.start(); Screens.signIn(server) }

    @After fun stop() = server.stop()

    private fun gym() = api.createPoi(bundleOf("name" to "Gym", "description" to "99 Rue de Rivoli, Paris", "kind" to "other",
        "latitude" to "48.8606", "longitude" to "2.3376", "street" to "99 Rue de Rivoli", "city" to "Paris")).getOrThrow()

    @Test
    fun listShowsTheUsersPlaces() {
        gym()
        val list = Screens.start(PoiListActivity::class.java)
        Screens.await { Screens.shown(list).contains("Gym") }
    }

    @Test
    fun editRenamesThePlaceOnTheServer() {
        val poi = gym()
        val edit = Screens.start(PoiEditActivity::class.java, Intent().putExtra("extra_edit_mode", true).putExtra("extra_poi", poi))
        Screens.view<BelsavelFormTextField>(edit, "secondTextField").text = "Climbing gym"
        Screens.view<View>(edit, "formPrimaryButton").performClick()
        Screens.await { edit.isFinishing }
        assertEquals("Climbing gym", api.getPoiList().getOrThrow().single().name)
    }

    @Test
    fun aPlaceWithoutNameIsRefused() {
        val edit = Screens.start(PoiEditActivity::class.java)
        Screens.view<View>(edit, "formPrimaryButton").performClick()
        Screens.idle()
        assertEquals(edit.getString(2131952247), ShadowToast.getTextOfLatestToast())
        assertEquals(0, api.getPoiList().getOrThrow().size)
    }

    @Test
    fun addressSearchReturnsTheChosenAddress() {
        val search = Screens.start(AddressAutocompleteActivity::class.java,
            Intent().putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType.NEW as Parcelable))
        Screens.view<BelsavelFormTextField>(search, "form_screen_first_field").text = "Rivoli"
        Screens.await { Screens.shown(search).contains("99 Rue de Rivoli") }
        Screens.view<RecyclerView>(search, "relative_form_list").getChildAt(0).performClick()
        Screens.await { search.isFinishing }
        val poi = IntentCompat.getParcelableExtra(shadowOf(search).resultIntent, "extra_poi", PoiSearchResultBean::class.java)!!
        assertEquals("99 Rue de Rivoli", poi.street)
    }

    @Test
    fun addressMapReturnsTheAddressUnderThePin() {
        val map = Screens.start(AddressMapActivity::class.java,
            Intent().putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType.NEW as Parcelable))
        Screens.view<View>(map, "confirm_button").performClick()
        val lookup = shadowOf(map).nextStartedService
        Robolectric.buildIntentService(FetchAddressIntentService::class.java, lookup).create().startCommand(0, 1)
        Screens.await { Screens.view<TextView>(map, "label_view").text.isNotEmpty() }
        Screens.view<View>(map, "primary_button").performClick()
        val poi = IntentCompat.getParcelableExtra(shadowOf(map).resultIntent, "extra_poi", PoiSearchResultBean::class.java)!!
        assertEquals(Screens.view<TextView>(map, "label_view").text.toString(), poi.description)
    }
}
