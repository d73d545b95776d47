package fr.belsavel.belsavel.app.ui.screens.account.vehicle

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import beans.VehicleBrandModelBean
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.airquality.VehicleAirQualityActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand.VehicleBrandActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.color.VehicleColorActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.plate.VehiclePlateActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.editvehicle.EditVehicleActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand.EditVehicleAutocompleteActivity
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditActivity
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.getUser
import app.api.updateUser
import fr.belsavel.belsavel.app.ui.views.AirQualityView
import fr.belsavel.belsavel.app.ui.views.ColorView
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screens
import start.Start

/** The vehicle pickers: each returns what the user chose to the vehicle form that started it. */
@RunWith(RobolectricTestRunner::class)
class VehicleScreensTest {

    private val server = BackendServer.start()

    @Before fun host() = Start.host(server)

    @After fun stop() = server.stop()

    private fun <V : View> all(root: View, cls: Class<V>): List<V> = when {
        cls.isInstance(root) -> listOf(cls.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { all(root.getChildAt(it), cls) }
        else -> emptyList()
    }

    private fun result(activity: Activity): Intent? =
        shadowOf(activity).resultIntent.takeIf { activity.isFinishing }

    @Test
    fun thePlateComesBackFormattedAndAnInvalidOneIsRefused() {
        val screen = Screens.start(VehiclePlateActivity::class.java)
        val field = Screens.view<BelsavelFormTextField>(screen, "single_text_field")
        field.text = "12"
        Screens.view<View>(screen, "primary_button").performClick()
        assertFalse(screen.isFinishing)
        field.text = "ab123cd"
        Screens.view<View>(screen, "primary_button").performClick()
        assertEquals("AB-123-CD", result(screen)!!.getStringExtra("extra_plate"))
    }

    @Test
    fun theChosenColourComesBack() {
        val screen = Screens.start(VehicleColorActivity::class.java, Intent().putExtra("extra_color", "#FFFFFF"))
        val swatches = all(screen.window.decorView, ColorView::class.java)
        all(swatches[2], android.widget.ImageView::class.java).first().performClick()
        all(screen.window.decorView, BelsavelPrimaryButton::class.java).single().performClick()
        assertEquals("#9E9E9E", result(screen)!!.getStringExtra("extra_color"))
    }

    @Test
    fun theChosenAirQualityClassComesBack() {
        val screen = Screens.start(VehicleAirQualityActivity::class.java)
        all(screen.window.decorView, BelsavelPrimaryButton::class.java).single().performClick()
        assertFalse(screen.isFinishing)
        all(all(screen.window.decorView, AirQualityView::class.java)[2], android.widget.ImageView::class.java).first().performClick()
        all(screen.window.decorView, BelsavelPrimaryButton::class.java).single().performClick()
        assertEquals("class_2", result(screen)!!.getStringExtra("extra_air_quality"))
    }

    @Test
    fun theBrandListFiltersAsTypedAndTheTappedBrandComesBack() {
        val brands = arrayListOf(VehicleBrandModelBean(1, "Renault", null), VehicleBrandModelBean(2, "Peugeot", null))
        val screen = Screens.start(VehicleBrandActivity::class.java,
            Intent().putParcelableArrayListExtra(VehicleBrandModelBean.EXTRA_BRANDS, brands))
        all(screen.window.decorView, BelsavelFormTextField::class.java).first().text = "peu"
        Screens.await { Screens.shown(screen).contains("Peugeot") && !Screens.shown(screen).contains("Renault") }
        val list = all(screen.window.decorView, androidx.recyclerview.widget.RecyclerView::class.java).single()
        list.getChildAt(0).performClick()
        assertEquals("Peugeot", androidx.core.content.IntentCompat.getParcelableExtra(result(screen)!!,
            VehicleBrandModelBean.EXTRA_BRAND, VehicleBrandModelBean::class.java)!!.getName())
    }

    /** The profile's vehicle fills the form; a colour picked on the colour screen is saved on the server. */
    @Test
    fun theProfilesVehicleIsShownAndANewColourIsSaved() {
        val api = ApiClient.getInstance(Screens.app)
        api.updateUser(bundleOf("vehicle_model" to "2", "vehicle_color" to "#FFFFFF"), Screens.signInAndRebuild(server).id).getOrThrow()
        Screens.sync()
        val screen = Screens.start(VehicleEditActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Estate") }
        assertTrue(Screens.shown(screen).contains("Generic"))

        Screens.view<BelsavelFormTextField>(screen, "form_third").editText.performClick()
        val toColour = Screens.nextStarted(screen)
        assertEquals(VehicleColorActivity::class.java.name, toColour.component!!.className)
        shadowOf(screen).receiveResult(toColour, Activity.RESULT_OK, Intent().putExtra("extra_color", "#000000"))
        Screens.view<View>(screen, "fifth_add_button").performClick()
        Screens.await { screen.isFinishing }
        assertEquals("#000000", api.getUser().getOrThrow().avatar?.color)
    }

    @Test
    fun theOtherVehicleFormShowsTheProfilesVehicleToo() {
        val api = ApiClient.getInstance(Screens.app)
        api.updateUser(bundleOf("vehicle_model" to "1", "vehicle_color" to "#FFFFFF"), Screens.signInAndRebuild(server).id).getOrThrow()
        Screens.sync()
        val screen = Screens.start(EditVehicleActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Hatchback") }
    }

    @Test
    fun theModelPickerIsTitledWithItsBrandAndListsItsModels() {
        val models = arrayListOf(VehicleBrandModelBean(1, "Hatchback", "compact"))
        val screen = Screens.start(EditVehicleAutocompleteActivity::class.java, Intent()
            .putParcelableArrayListExtra(VehicleBrandModelBean.EXTRA_BRANDS, models).putExtra(VehicleBrandModelBean.EXTRA_QUERY_TYPE, "Generic"))
        Screens.await { Screens.shown(screen).contains("Hatchback") }
        assertTrue(Screens.shown(screen).contains(screen.getString(R.string.hint_vehicle_model, "Generic")))
    }

    /** A brand picked on the brand screen offers that brand's models from the server's catalogue; the picked model is shown. */
    @Test
    fun aPickedBrandOffersItsModels() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(VehicleEditActivity::class.java)
        Screens.await { Screens.view<BelsavelFormTextField>(screen, "second_field").editText.performClick(); shadowOf(screen).peekNextStartedActivity() != null }
        val toBrand = Screens.nextStarted(screen)
        val brand = androidx.core.content.IntentCompat.getParcelableArrayListExtra(toBrand, VehicleBrandModelBean.EXTRA_BRANDS, VehicleBrandModelBean::class.java)!!.single()
        shadowOf(screen).receiveResult(toBrand, Activity.RESULT_OK, Intent().putExtra(VehicleBrandModelBean.EXTRA_BRAND, brand))
        Screens.view<BelsavelFormTextField>(screen, "form_fourth").editText.performClick()
        val toModel = Screens.nextStarted(screen)
        val models = androidx.core.content.IntentCompat.getParcelableArrayListExtra(toModel, VehicleBrandModelBean.EXTRA_BRANDS, VehicleBrandModelBean::class.java)!!
        assertEquals(listOf("Hatchback", "Estate"), models.map { it.getName() })
        shadowOf(screen).receiveResult(toModel, Activity.RESULT_OK, Intent().putExtra(VehicleBrandModelBean.EXTRA_BRAND, models[1]))
        Screens.await { Screens.shown(screen).contains("Estate") }
    }
}
