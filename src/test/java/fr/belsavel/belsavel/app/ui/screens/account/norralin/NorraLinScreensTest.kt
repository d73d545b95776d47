/*
 * Robolectric tests that drive the transit pass screens against a backend server, checking what
 * each screen shows, what it starts and what the server records. Each test signs in and rebuilds
 * through Screens, then starts a landing screen or goes through pass(). pass() creates a place,
 * waits for the landing's single row, clicks it and returns the intent that the landing started.
 * That intent then starts the form, and fillAndSave fills its first field, ticks its check box and
 * taps save. Each test ends by checking the finished screen, the server's user, the rows left
 * after a recreate, or a toast.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin

import android.view.View
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.LandingNorraLinActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingActivity
import android.content.Intent
import android.view.ViewGroup
import android.widget.CheckBox
import app.api.ApiClient
import app.api.getUser
import app.api.sendNorraLin
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import app.api.createPoi
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.EditNorraLinActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import org.robolectric.Robolectric
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormFieldView
import norralin.NorraLinResource
import org.junit.After
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The transit pass landing: with no pass for the user, both of its screens show the explanation and no pass list; the user's pass opens its form, which links it. */
@RunWith(RobolectricTestRunner::class)
class NorraLinScreensTest {

    /**
     * JUnit builds a new instance of the class for each test method, so each test gets a server of
     * its own.
     */
    private val server = BackendServer.start()

    /**
     * Runs after every test, so no server outlives its test.
     */
    @After fun stop() = server.stop()

    @Test
    fun withNoPassTheLandingShowsTheExplanationAndNoPasses() {
        Screens.signInAndRebuild(server)
        // Both landing classes must pass the same check, so one loop runs it on each of them.
        for (cls in listOf(NorraLinLandingActivity::class.java, LandingNorraLinActivity::class.java)) {
            val screen = Screens.start(cls)
            // Waiting for the body first means the row count below is read from a settled screen,
            // not from one that has not loaded yet.
            Screens.await { Screens.view<View>(screen, "body_layout").isShown }
            // This container holds one child per listed pass, so zero children means the landing
            // lists no pass.
            assertEquals(0, Screens.view<android.view.ViewGroup>(screen, "action_card_footer_layout").childCount)
        }
    }

    /**
     * The user, with a place in the server's territory, has its pass on the landing, which lists it; the pass's row opens
     * its form with the intent returned.
     */
    private fun pass(): Intent {
        // The coordinates place the user in the server's territory; getOrThrow fails the test at
        // once if the server refuses the place.
        ApiClient.getInstance(Screens.app).createPoi(bundleOf("kind" to "other", "name" to "Gym", "latitude" to "47.2184",
            "longitude" to "-1.5536", "city" to "Nantes", "country" to "FR")).getOrThrow()
        val landing = Screens.start(NorraLinLandingActivity::class.java)
        // The container is looked up once and then watched, because its rows are added after the
        // screen starts.
        val rows = Screens.view<ViewGroup>(landing, "action_card_footer_layout")
        // The list fills asynchronously, so the wait needs both exactly one row and the pass name
        // on screen.
        Screens.await { rows.childCount == 1 && Screens.shown(landing).contains("Example Pass") }
        // The clickable view inside the row has the same id name as the row container; `!!` fails
        // the test if the row has no such view.
        rows.getChildAt(0).findViewById<View>(R.id.action_card_footer_layout)!!.performClick()
        // Returns the intent that the landing started rather than starting the form, so each
        // caller picks the form class it starts.
        return Screens.nextStarted(landing)
    }

    @Test
    fun theLandingListsTheUsersPassAndOpensItsForm() {
        Screens.signInAndRebuild(server)
        val form = pass()
        // The `!!` fails the test if the intent has no explicit component.
        assertEquals(NorraLinEditActivity::class.java.name, form.component!!.className)
        // IntentCompat reads the parcelable under the key the landing used; `!!` fails the test if
        // it is absent.
        val pass = IntentCompat.getParcelableExtra(form, "extra_transit_pass_resource_bean", NorraLinResource::class.java)!!
        // single() also checks that the pass asks for exactly one field.
        assertEquals(listOf("Example Pass", "customer_id"), listOf(pass.name, pass.requiredFields.single().name))
    }

    private fun fillAndSave(screen: android.app.Activity) {
        // The field rows are built after the profile loads, so the text is set only once at least
        // one row exists.
        Screens.await { Screens.view<ViewGroup>(screen, "content_row").childCount > 0 }
        (Screens.view<ViewGroup>(screen, "content_row").getChildAt(0) as BelsavelFormFieldView).text = "C-42"
        Screens.view<CheckBox>(screen, "norra_lin_edit_check_box").isChecked = true
        // Tapping this button saves the form.
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
    }

    @Test
    fun theFilledPassFormLinksThePassOnTheServer() {
        Screens.signInAndRebuild(server)
        // Starts the form with the landing's intent, so it carries the pass resource.
        val screen = Screens.start(NorraLinEditActivity::class.java, pass())
        fillAndSave(screen)
        // The form finishing marks that the save went through.
        Screens.await { screen.isFinishing }
        // The link is checked on the server: the user's location state comes back as "waiting".
        assertEquals("waiting", ApiClient.getInstance(Screens.app).getUser().getOrThrow().location?.state?.name)
    }

    /** The pass form turned (recreated, its view model kept): its field shows once, not again when the profile comes back. */
    @Test
    fun thePassFormShowsItsFieldOnceAfterARotation() {
        Screens.signInAndRebuild(server)
        // The activity is built through a Robolectric controller rather than Screens.start, so the
        // test can recreate it.
        val form = Robolectric.buildActivity(NorraLinEditActivity::class.java, pass()).setup()
        Screens.await { Screens.view<ViewGroup>(form.get(), "content_row").childCount == 1 }
        // Recreating destroys and rebuilds the activity as a rotation would; the view model
        // survives.
        form.recreate()
        // The view model is scoped to the activity's only fragment; single() fails if there are
        // none or several.
        val viewModel = ViewModelProvider(form.get().supportFragmentManager.fragments.single())[NorraLinEditViewModel::class.java]
        // Waits until the view model's scope has no running child jobs, that is, until the profile
        // reload after the recreate is done.
        Screens.await { viewModel.viewModelScope.coroutineContext.job.children.none() }
        // Exactly one row means the reload did not add the field a second time.
        assertEquals(1, Screens.view<ViewGroup>(form.get(), "content_row").childCount)
    }

    @Test
    fun aSecondPassIsRefusedByTheServer() {
        // The returned user supplies the id for the direct API call below.
        val user = Screens.signInAndRebuild(server)
        // A pass is linked through the API first, so the save made from the form is the user's
        // second pass.
        ApiClient.getInstance(Screens.app).sendNorraLin(user.id, "{\"transit_pass_uuid\": \"pass-0\"}", null).getOrThrow()
        // Uses the other edit class, EditNorraLinActivity, with the same pass intent.
        val screen = Screens.start(EditNorraLinActivity::class.java, pass())
        fillAndSave(screen)
        // The refusal shows only as a toast whose text must equal the string resource
        // transit_pass_existing.
        Screens.await { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.transit_pass_existing) }
    }
}
