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
import app.model.FormFieldDefinition
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.EditNorraLinActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormFieldView
import norralin.NorraLinResource
import org.junit.After
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The transit pass landing: with no pass on the server, both of its screens show the explanation and no pass list; the pass form links a pass. */
@RunWith(RobolectricTestRunner::class)
class NorraLinScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun withNoPassTheLandingShowsTheExplanationAndNoPasses() {
        Screens.signInAndRebuild(server)
        for (cls in listOf(NorraLinLandingActivity::class.java, LandingNorraLinActivity::class.java)) {
            val screen = Screens.start(cls)
            Screens.await { Screens.view<View>(screen, "body_layout").isShown }
            assertEquals(0, Screens.view<android.view.ViewGroup>(screen, "action_card_footer_layout").childCount)
        }
    }

    /** A pass whose form asks for the customer id, as the landing hands it to the edit screen. */
    private fun pass() = Intent().putExtra("extra_transit_pass_resource_bean", NorraLinResource().apply {
        id = "pass-1"; name = "Navigo"; authMethod = NorraLinResource.AuthMethod.form
        requiredFields = mutableListOf(FormFieldDefinition("customer_id", "Customer id", null, FormFieldDefinition.FormFieldType.text))
    })

    private fun fillAndSave(screen: android.app.Activity) {
        Screens.await { Screens.view<ViewGroup>(screen, "content_row").childCount > 0 }
        (Screens.view<ViewGroup>(screen, "content_row").getChildAt(0) as BelsavelFormFieldView).text = "C-42"
        Screens.view<CheckBox>(screen, "scroll_form4_check_box").isChecked = true
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
    }

    @Test
    fun theFilledPassFormLinksThePassOnTheServer() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(NorraLinEditActivity::class.java, pass())
        fillAndSave(screen)
        Screens.await { screen.isFinishing }
        assertEquals("waiting", ApiClient.getInstance(Screens.app).getUser().getOrThrow().location?.state?.name)
    }

    @Test
    fun aSecondPassIsRefusedByTheServer() {
        val user = Screens.signInAndRebuild(server)
        ApiClient.getInstance(Screens.app).sendNorraLin(user.id, "{\"transit_pass_uuid\": \"pass-0\"}", null).getOrThrow()
        val screen = Screens.start(EditNorraLinActivity::class.java, pass())
        fillAndSave(screen)
        Screens.await { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.transit_pass_existing) }
    }
}
