/*
 * Exercises the help screens in Robolectric against a fresh BackendServer, with a user signed in
 * before each test. Screens are started directly and driven by clicking views found by id name.
 * They are checked through the intent they launch next, the URL their WebView loaded, dialogs and
 * toasts, the app's stored settings and database, or what the server's API returns. Several flows
 * start each next screen from the intent the previous one launched, so a chain of screens runs
 * without the app's own navigation.
 */
package fr.belsavel.belsavel.app.ui.screens.help

import android.content.Intent
import android.provider.Settings
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.help.phonesettings.PhoneSettingsActivity
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.IntentCompat
import app.api.ApiClient
import app.api.getUser
import app.analytics2.ConnectionManager.HttpMethod
import app.util.LocaleManager
import app.util.DateUtils
import app.database.LegalDocumentTable
import core.AppEntryPoint
import java.util.Date
import app.config.AppSettings
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.help.changelanguage.ChangeLanguageActivity
import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactActivity
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.confirm.DeleteAccountConfirmActivity
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.DeleteAccountActivity
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent.DeleteAccountConsentActivity
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason.DeleteAccountReasonActivity
import fr.belsavel.belsavel.app.ui.screens.help.help.HelpActivity
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentActivity
import fr.belsavel.belsavel.app.ui.screens.help.legaldocumentaccept.LegalDocumentAcceptActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartActivity
import fr.belsavel.belsavel.app.ui.screens.help.tutoriallist.TutorialListActivity
import fr.belsavel.belsavel.app.ui.screens.help.tutorials.TutorialActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.faq.FaqWebActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.After
import tutorial.TutorialName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Screens

/** The help screens, signed in on the backend stand-in with its remote config applied. */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest {
    private lateinit var server: BackendServer
    /**
     * A getter, so every use fetches the current ApiClient instance.
     */
    private val api get() = ApiClient.getInstance(Screens.app)

    @Before
    fun signIn() {
        server = BackendServer.start()
        Screens.signInAndRebuild(server)
    }

    @After
    fun stop() = server.stop()

    /**
     * The last URL handed to the screen's web_view, read from its shadow.
     */
    private fun loadedUrl(activity: android.app.Activity) =
        shadowOf(Screens.view<WebView>(activity, "web_view")).lastLoadedUrl

    /** A page of a backend stand-in (the remote config the app keeps may name an earlier test's port). */
    private fun fromServer(url: String, page: String) = url.startsWith("http://127.0.0.1:") && page in url

    @Test
    fun helpOpensTheFaqPageOfTheServer() {
        val help = Screens.start(HelpActivity::class.java)
        // The third label must read as the FAQ entry.
        assertEquals(help.getString(R.string.faq), Screens.view<TextView>(help, "profile_screen_label_third").text.toString())
        Screens.view<View>(help, "profile_screen_label_third").performClick()
        val faq = Screens.start(FaqWebActivity::class.java, Screens.nextStarted(help))
        // The URL doubles as the assertion message, so a failure shows what was loaded.
        assertTrue(loadedUrl(faq), fromServer(loadedUrl(faq), "/faq/?lang="))
    }

    @Test
    fun legalDocumentsLoadTheirPageOfTheServer() {
        val policy = Screens.start(LegalDocumentActivity::class.java,
            Intent().putExtra("extra_legal_document_name", "data_policy"))
        assertTrue(loadedUrl(policy), fromServer(loadedUrl(policy), "/data_policy/?lang="))
    }

    @Test
    fun contactSendsTheMessageToCustomerCare() {
        val contact = Screens.start(ContactActivity::class.java)
        Screens.view<BelsavelFormTextField>(contact, "name_field").text = "My ride is missing"
        Screens.view<View>(contact, "submit_button").performClick()
        Screens.await { contact.isFinishing }
        // The server's /contact/ endpoint returns the received messages, which must include the
        // text typed into name_field.
        val sent = api.request("/contact/", HttpMethod.GET).getOrThrow().responseBody
        assertTrue(sent, sent.contains("My ride is missing"))
    }

    @Test
    fun chosenLanguageIsSaved() {
        val screen = Screens.start(ChangeLanguageActivity::class.java)
        val spanish = ArrayList<View>()
        // Finds the language row by its visible label. single() fails if the row is missing or
        // appears twice.
        screen.window.decorView.findViewsWithText(spanish, "Español", View.FIND_VIEWS_WITH_TEXT)
        spanish.single().performClick()
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        // The choice is read back from LocaleManager's saved language, and confirming must also
        // close the screen.
        assertEquals("es", LocaleManager.getInstance(Screens.app).getSavedLanguage())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun accountIsDeletedOnlyWithConsent() {
        val consent = Screens.start(DeleteAccountConsentActivity::class.java)
        Screens.view<View>(consent, "optionsPrimaryButton").performClick()
        // Without the box checked: the refusal, and the account stays.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // nextStartedActivity takes the queued intent, so null means the refused click started
        // nothing.
        assertNull(shadowOf(consent).nextStartedActivity)

        Screens.view<CheckBox>(consent, "checkBox").isChecked = true
        Screens.view<View>(consent, "optionsPrimaryButton").performClick()
        val confirm = Screens.start(DeleteAccountConfirmActivity::class.java, Screens.nextStarted(consent))
        // Once the confirm screen is reached, the account is gone on the server and getUser fails.
        assertTrue(api.getUser().isFailure)
        // The farewell screen leads back to the start.
        Screens.view<View>(confirm, "dialog5_positive_button").performClick()
        assertEquals(StartActivity::class.java.name, Screens.nextStarted(confirm).component!!.className)
    }

    @Test
    fun tutorialListOpensTheChosenTutorial() {
        val list = Screens.start(TutorialListActivity::class.java)
        val rows = Screens.view<ListView>(list, "tutorial_list")
        // Row 1 must launch the money pot balance tutorial, passed as the tutorial_name
        // parcelable.
        shadowOf(rows).performItemClick(1)
        val next = Screens.nextStarted(list)
        assertEquals(TutorialName.money_pot_balance, IntentCompat.getParcelableExtra(next, "tutorial_name", TutorialName::class.java))
        val tutorial = Screens.start(TutorialActivity::class.java, next)
        assertTrue(Screens.shown(tutorial).contains("\"Your money pot\""))
    }

    @Test
    fun phoneSettingsShowTheClockStateAndOpenItsSettings() {
        val settings = Screens.start(PhoneSettingsActivity::class.java)
        // Robolectric's device sets neither the time nor the time zone automatically.
        val label = Screens.view<android.widget.TextView>(settings, "long_form_screen_first_label")
        assertEquals(settings.getString(R.string.english_settings_help_status_not_granted), label.text.toString())
        // A tap explains the setting first; the explanation's button opens the clock settings.
        label.performClick()
        // Runs pending main-thread work so the explanation dialog is attached before it is looked
        // up.
        Screens.idle()
        // The dialog sits in the child fragment manager of the screen's only fragment, under the
        // literal tag "javaClass".
        val explanation = settings.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("javaClass")
            as androidx.fragment.app.DialogFragment
        explanation.requireView().findViewById<View>(R.id.primary_button)!!.performClick()
        // The explanation's button must launch the system date settings.
        assertEquals(Settings.ACTION_DATE_SETTINGS, Screens.nextStarted(settings).action)
    }

    @Test
    fun leavingNeedsAReasonThenAsksForConsent() {
        // The older entry to the same form: with no reason chosen it asks for one.
        val older = Screens.start(DeleteAccountActivity::class.java)
        // With no reason chosen, the button shows a dialog and starts nothing.
        Screens.view<View>(older, "confetti_card_primary_button").performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(older).nextStartedActivity)

        val reason = Screens.start(DeleteAccountReasonActivity::class.java)
        // The reason is picked by its visible text. The button then leads to the consent screen.
        val choice = ArrayList<View>().also { reason.window.decorView.findViewsWithText(it, "I use other services", View.FIND_VIEWS_WITH_TEXT) }
        choice.single().performClick()
        Screens.view<View>(reason, "confetti_card_primary_button").performClick()
        assertEquals(DeleteAccountConsentActivity::class.java.name, Screens.nextStarted(reason).component!!.className)
    }

    /** A new version of the terms, which the sync brings in unaccepted: the screen opens the documents and stores its acceptance. */
    @Test
    fun aNewTermsVersionIsAcceptedAndStored() {
        // A fresh eula date on the server makes the synced terms count as not yet accepted.
        server.legalDocuments["eula"] = DateUtils.formatIsoDateTime(Date())
        Screens.sync()
        val store = AppEntryPoint.get(Screens.app).databaseManager()
        assertFalse(LegalDocumentTable.isLastAccepted(store, "eula"))
        val settings = AppSettings(Screens.app)
        // Time of the sync just run, used as the baseline for the await below.
        val synced = settings.getLastUserSyncTime()
        val accept = Screens.start(LegalDocumentAcceptActivity::class.java)
        // The sync that the app's coming to the foreground starts stores the unaccepted version anew: it ends before the user accepts.
        Screens.await { settings.getLastUserSyncTime() > synced }
        // left_layout must open the data policy document.
        Screens.view<View>(accept, "left_layout").performClick()
        assertEquals("data_policy", Screens.nextStarted(accept).getStringExtra("extra_legal_document_name"))
        // second_button accepts the terms. The screen finishes once the acceptance is stored,
        // which the database check confirms.
        Screens.view<View>(accept, "second_button").performClick()
        Screens.await { accept.isFinishing }
        assertTrue(LegalDocumentTable.isLastAccepted(store, "eula"))
    }
}
