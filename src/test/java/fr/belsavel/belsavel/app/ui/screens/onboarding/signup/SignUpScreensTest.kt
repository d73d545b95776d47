package fr.belsavel.belsavel.app.ui.screens.onboarding.signup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.recyclerview.widget.RecyclerView
import app.api.getPoiList
import app.poi.PoiUserBean
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteActivity
import app.api.ApiClient
import app.api.getRegularRides
import app.api.getUser
import app.data.models.UserProfile
import app.model3.PartnerBean
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import fr.belsavel.belsavel.app.ui.views.CategorySelectorView
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation.SignUpCompanyAffiliationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanationIntro.SignUpExplanationIntroActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra.SignUpGalraTraActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory.SignUpWelcomeTerritoryActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup.SignUpActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import androidx.fragment.app.FragmentActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignupSelectAddressesActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignupSelectHoursActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.PermissionLocationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.PermissionNotificationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.PhoneActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessfulActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import start.PlayServicesPresent
import start.Screens
import start.Start

/**
 * The sign-up from the start screen, each step opened by the one before it and worked as a user
 * works it, against the backend stand-in; each step's own test goes through the steps before it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class])
class SignUpScreensTest {
    private val server = BackendServer.start()
    /**
     * A getter, so each use asks ApiClient.getInstance for the app's client at that moment.
     */
    private val api get() = ApiClient.getInstance(Screens.app)

    @After
    fun stop() = server.stop()

    /**
     * The class name of the activity the screen started; the !! fails the test if that intent
     * names no component.
     */
    private fun next(screen: Activity): String = Screens.nextStarted(screen).component!!.className

    /**
     * Fills the four text fields and submits; passing an empty email lets the form's refusal be
     * tested with the same steps.
     */
    private fun fillForm(screen: Activity, email: String) {
        Screens.view<BelsavelFormTextField>(screen, "field_dialog_input_field").text = "Ada"
        Screens.view<BelsavelFormTextField>(screen, "email_field").text = email
        Screens.view<BelsavelFormTextField>(screen, "form_screen2_name_field").text = "Lovelace"
        Screens.view<BelsavelFormTextField>(screen, "text_field").text = "Secret-123"
        Screens.view<View>(screen, "sign_up_submit_button").performClick()
    }

    /** The survey's answer that the app recorded when the survey step was left. */
    private fun surveyAnswer() = BelsavelApplication.amplitude.events.last { it.eventType == "signup_marketing_survey_completed" }.eventProperties!!

    /** Each sign-up screen as a user goes through it; returns the intent of the screen that it opens. */
    private fun act(screen: Activity, caller: Activity?): Intent {
        fun press(name: String) = Screens.view<View>(screen, name).performClick()
        // Each branch does what one step needs to go on; an activity with no branch fails the
        // test, so a new step in the flow needs a branch here.
        when (screen) {
            is SignUpLegalDocumentAcceptActivity -> { press("firstCheckBox"); press("submit_button") }
            is SignUpActivity -> fillForm(screen, "ada@example.com")
            is SignupPhoneActivity -> {
                Screens.view<BelsavelFormPhone>(screen, "phone").setPhoneNumber("+33612345678")
                press("add_button")
            }
            is SecurityWallActivity -> {
                // The code, as the app's debug menu fetches it and types it in.
                shadowOf(screen).clickMenuItem(R.id.action_pin_re_send)
                Screens.await { screen.isFinishing }
                // Opened for a result by the phone step of a signed-in user: the result goes back to it.
                if (shadowOf(screen).peekNextStartedActivity() == null) {
                    // Hands the wall's result back to the step that opened it, then follows
                    // whatever that step starts next. caller!! fails if the wall was the first
                    // step of the walk.
                    shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
                    return Screens.nextStarted(caller!!)
                }
            }
            is SignUpSuccessActivity -> {
                // The button gets its click listener only later, so clicking before the wait would
                // do nothing.
                Screens.await { Screens.view<View>(screen, "button").hasOnClickListeners() }
                press("button")
            }
            is SignUpPermissionLocationActivity -> {
                // The permissions are granted on the shadow application before the press, so the
                // step finds them granted and goes on.
                shadowOf(screen.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                press("action_primary_button")
            }
            is SignUpPermissionNotificationActivity -> {
                shadowOf(screen.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                press("action_single_button")
            }
            is InterestActivity -> { press("radio_two"); press("primary_button") }
            is SignUpAddressesActivity -> {
                // Home is searched as Royale and work as Rivoli; the full test finds them stored
                // as the home and work points.
                choose(screen, "map_form_screen_name_field", "Royale", "Place Royale")
                choose(screen, "map_form_screen_email_field", "Rivoli", "Rue de Rivoli")
                press("field_dialog_action_button")
            }
            is SignUpCompanyAffiliationActivity -> {
                val list = Screens.view<RecyclerView>(screen, "recycler_screen_recycler_view")
                // Rows are told apart by their tag; the first row tagged with a PartnerBean is
                // taken as the company.
                list.children.first { it.tag is PartnerBean }.performClick()
                press("field_dialog_action_button")
            }
            is SignUpHoursActivity -> {
                loaded(screen)
                press("field_dialog_action_button")
            }
            is SignUpGalraTraActivity -> { answer(screen, "A friend or a colleague"); press("action") }
            is SignUpWelcomeTerritoryActivity -> {
                // Waits for the territory name before pressing, as the screen fills it in only
                // after it loads.
                Screens.await { Screens.shown(screen).contains("Example Territory") }
                press("title_text")
            }
            is SignUpExplanationActivity -> press("action_single_button")
            else -> error("no sign-up step ${screen.javaClass.simpleName}")
        }
        // Steps that do not return early hand on the intent of the screen they started.
        return Screens.nextStarted(screen)
    }

    /** The address field opens the search; the address typed there and picked comes back to the field. */
    private fun choose(screen: Activity, field: String, typed: String, picked: String) {
        // The click goes to the inner edit text, which is what opens the search for a result.
        Screens.view<BelsavelFormTextField>(screen, field).editText.performClick()
        // Reading the for-result entry leaves the same start in the plain started-activity queue;
        // the also call drains it, so walk's check that a step opened only one screen is not
        // tripped by the search.
        val toSearch = shadowOf(screen).nextStartedActivityForResult.also { shadowOf(screen).nextStartedActivity }
        val search = Screens.start(AddressAutocompleteActivity::class.java, toSearch.intent)
        Screens.view<BelsavelFormTextField>(search, "form_screen_first_field").text = typed
        // Waits until the server's suggestion is shown; the first list row is then taken as the
        // pick.
        Screens.await { Screens.shown(search).contains(picked) }
        Screens.view<RecyclerView>(search, "relative_form_list").getChildAt(0).performClick()
        Screens.await { search.isFinishing }
        // The search and the address step are separate activities here, so the search's result
        // code and intent are delivered to the step by hand.
        shadowOf(screen).receiveResult(toSearch.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        Screens.idle()
    }

    /** The hours step once the server's regular ride is loaded: its day rows are drawn (the time fields show defaults before). */
    private fun loaded(screen: Activity) = Screens.await { Screens.view<ViewGroup>(screen, "relative_image_labels_container").childCount == 7 }

    /** Checks the survey's answer of that text, once the survey shows it. */
    private fun answer(screen: Activity, text: String) {
        Screens.await { Screens.shown(screen).contains(text) }
        // Only direct children of the group that are TextViews with exactly this text can match.
        Screens.view<RadioGroup>(screen, "radiogroup").children.first { (it as? TextView)?.text == text }.performClick()
    }

    /**
     * From the launcher's start screen, the button that [begin] finds pressed, then each step that
     * opens, gone through as a user goes through it, until the screen of [until] shows; returns it.
     */
    private fun walk(until: Class<out Activity>, begin: (Activity) -> View = { Screens.view(it, "startTertiaryButton") }): Activity {
        val start = Start.startApp(server, null)
        // The buttons answer once the start screen's intro has played.
        Screens.await { Screens.view<View>(start, "footerLayout").animation?.hasEnded() != false }
        begin(start).performClick()
        // The intent of the screen the pressed button started; walk opens it next.
        var next = Screens.nextStarted(start)
        var caller: Activity? = null
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val screen = Screens.start(Class.forName(next.component!!.className) as Class<Activity>, next)
            // The target is returned before act runs, so the caller gets it untouched.
            if (until.isInstance(screen)) return screen
            // caller is the screen before this one; the security wall branch needs it to return
            // its result.
            next = act(screen, caller)
            // Each step opens one screen.
            Screens.idle()
            // After idling, any second started screen would still be queued and fail here.
            assertNull(shadowOf(screen).peekNextStartedActivity())
            caller = screen
        }
    }

    @Test
    fun signsUpFromTheStartScreenToHome() {
        // The walk alone proves every step opened the next until HomeActivity.
        walk(HomeActivity::class.java)
        // What the steps stored: the form's names, the role, home and work as the search found them, the
        // regular ride between them, the company joined and the survey's answer.
        val user = api.getUser().getOrThrow()
        assertEquals("Lovelace", user.surname)
        assertEquals(UserProfile.RideRole.driver, user.role)
        val pois = api.getPoiList().getOrThrow()
        val home = pois.single { it.kind == PoiUserBean.PoiUserKind.home }
        val work = pois.single { it.kind == PoiUserBean.PoiUserKind.work }
        // The picked addresses come back with house numbers, as the server's answers give them.
        assertEquals(listOf("1 Place Royale", "99 Rue de Rivoli"), listOf(home.street, work.street))
        val ride = api.getRegularRides().getOrThrow().single()
        // The regular ride runs from the home point to the work point, by id.
        assertEquals(listOf(home.id, work.id), listOf(ride.originPoiId, ride.destinationPoiId))
        assertTrue(user.contacts.any { it.partner?.name == "Example Works" })
        assertEquals("word_of_mouth", surveyAnswer()["feedback"])
    }

    @Test
    fun signsUpWithTheDeviceSignInToHome() {
        // The begin lambda picks the device sign-in button by its text instead of the default
        // button.
        walk(HomeActivity::class.java) { start ->
            Screens.view<ViewGroup>(start, "bottomLayout").children.first { (it as TextView).text == "Continue with Device" }
        }
        // The account that the device's token made, with the phone that the phone step added.
        assertEquals("+33612345678", api.getUser().getOrThrow().phone)
    }

    @Test
    fun termsOpenTheFormOnlyOnceAccepted() {
        val terms = walk(SignUpLegalDocumentAcceptActivity::class.java)
        // Submitting without the box checked shows the terms toast and opens nothing.
        Screens.view<View>(terms, "submit_button").performClick()
        Screens.idle()
        assertEquals(terms.getString(R.string.credential_signup_error_invalid_general_conditions), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(terms).nextStartedActivity)

        // Checking the box first lets the same submit open the form.
        Screens.view<View>(terms, "firstCheckBox").performClick()
        Screens.view<View>(terms, "submit_button").performClick()
        assertEquals(SignUpActivity::class.java.name, next(terms))
    }

    @Test
    fun formWithAnEmptyEmailIsRefusedAndAFullOneGoesToThePhoneStep() {
        val form = walk(SignUpActivity::class.java)
        // An empty email is refused with the unknown-error dialog, and no step opens.
        fillForm(form, "")
        Screens.await { Screens.dialogs().contains(form.getString(R.string.service_error_unknown)) }
        assertNull(shadowOf(form).nextStartedActivity)

        // The same form, filled with an email, goes on to the phone step.
        fillForm(form, "ada@example.com")
        assertEquals(SignupPhoneActivity::class.java.name, next(form))
    }

    @Test
    fun addressesRefuseToGoOnWithoutBoth() {
        val screen = walk(SignUpAddressesActivity::class.java)
        // Pressing on with no addresses chosen shows the two-locations toast.
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        Screens.idle()
        assertEquals(screen.getString(R.string.error_select_two_locations), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun companyStepRefusesToGoOnWithoutACompany() {
        val screen = walk(SignUpCompanyAffiliationActivity::class.java)
        // With no company selected the press shows the wrong-code dialog, and the server's user
        // has joined no company.
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        Screens.await { Screens.dialogs().contains(screen.getString(R.string.error_wrong_company_code)) }
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(api.getUser().getOrThrow().contacts.none { it.partner?.name == "Example Works" })
    }

    /** Saturday's departure switched on in the advanced mode: the server's regular ride leaves on Saturdays too. */
    @Test
    fun hoursSaveADaySwitchedOnAndGoOn() {
        val screen = walk(SignUpHoursActivity::class.java)
        // Waits for the seven day rows before the advanced mode is opened.
        loaded(screen)
        Screens.view<View>(screen, "time_picker_tertiary_button").performClick()
        // Index 5 of the day rows is the one the test calls Saturday, and timesList[5] is checked
        // for the same day.
        val saturday = Screens.view<ViewGroup>(screen, "relative_image_labels_container").getChildAt(5)
        // The switch is looked up by resource name inside that one row.
        saturday.findViewById<View>(screen.resources.getIdentifier("start_time_switch", "id", screen.packageName))!!.performClick()
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        assertEquals(SignUpGalraTraActivity::class.java.name, next(screen))
        assertTrue(api.getRegularRides().getOrThrow().single().timesList[5].isDepartureEnabled())
    }

    /** An answer with choices under it: the choice is recorded with the answer. */
    @Test
    fun surveyRecordsTheChoiceUnderTheAnswer() {
        val survey = walk(SignUpGalraTraActivity::class.java)
        answer(survey, "My company or my town")
        // Only the category selector currently shown is searched, so selectors under other answers
        // cannot match.
        Screens.view<RadioGroup>(survey, "radiogroup").children.filterIsInstance<CategorySelectorView>().single { it.isShown }
            .findViewById<RadioGroup>(survey.resources.getIdentifier("radio_group", "id", survey.packageName))!!
            .children.first { (it as TextView).text == "Example Territory" }.performClick()
        Screens.view<View>(survey, "action").performClick()
        assertEquals(SignUpWelcomeTerritoryActivity::class.java.name, next(survey))
        val territory = api.getUser().getOrThrow().contacts.first { it.partner?.name == "Example Territory" }.partner!!
        // The survey records partner, with the territory's server id as the subcategory.
        assertEquals(mapOf("feedback" to "partner", "feedback_subcategory" to territory.id), surveyAnswer())
    }

    /** Home lies in the server's territory: the welcome step shows it, its button in the territory's colour. */
    @Test
    fun territoryWelcomeShowsTheTerritoryInItsColour() {
        val screen = walk(SignUpWelcomeTerritoryActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Example Territory") }
        // The colour sits two layers deep: the background's first layer is itself layered, and its
        // second layer is the GradientDrawable that carries the colour.
        val button = Screens.view<View>(screen, "title_text").background as LayerDrawable
        assertEquals(Color.parseColor("#2E7D32"), ((button.getDrawable(0) as LayerDrawable).getDrawable(1) as GradientDrawable).color!!.defaultColor)
    }

    /** The interest step turned while the icon of the role picked still changes: the turned screen saves the role and goes on. */
    @Test
    fun interestStepGoesOnAfterARotation() {
        // Prepares a signed-in app, so the interest step can be opened on its own outside the
        // walk.
        Screens.signInAndRebuild(server)
        // setup runs the activity through create, start and resume.
        val interest = Robolectric.buildActivity(InterestActivity::class.java, Intent(Screens.app, InterestActivity::class.java)).setup()
        Screens.idle()
        Screens.view<View>(interest.get(), "radio_two").performClick()
        // recreate destroys and rebuilds the activity as a configuration change would, right after
        // the choice.
        interest.recreate()
        // A one-second idle lets the delayed work, such as the icon's change, run on the recreated
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Screens.view<View>(interest.get(), "primary_button").performClick()
        // Finishing proves the rebuilt screen kept the choice and went on.
        Screens.await { interest.get().isFinishing }
    }

    @Test
    fun explanationOpenedOutsideTheSignUpOnlyCloses() {
        // Hosts the app on the server without a sign-up, so the intro opens on its own.
        Start.host(server)
        val intro = Screens.start(SignUpExplanationIntroActivity::class.java)
        Screens.view<View>(intro, "action_single_button").performClick()
        // Opened outside the sign-up, the intro only finishes and starts nothing.
        assertTrue(intro.isFinishing)
        assertNull(shadowOf(intro).nextStartedActivity)
    }

    @Test
    fun otherVersionScreensShowTheirSteps() {
        Start.host(server)
        // Each activity hosts one step's fragment; the test checks that this fragment is added and
        // resumed.
        val shells = mapOf(
            PhoneActivity::class.java to SignupPhoneFragment::class.java,
            PermissionLocationActivity::class.java to SignUpPermissionLocationFragment::class.java,
            PermissionNotificationActivity::class.java to SignUpPermissionNotificationFragment::class.java,
            SignupSelectAddressesActivity::class.java to SignUpAddressesFragment::class.java,
            SignupSelectHoursActivity::class.java to SignUpHoursFragment::class.java,
            SignUpSuccessfulActivity::class.java to SignUpSuccessFragment::class.java)
        for ((activity, fragment) in shells) {
            val screen = Screens.start(activity) as FragmentActivity
            // The activity's simple name is the assertion message, so a failure says which
            // activity lacked its fragment.
            assertTrue(activity.simpleName, screen.supportFragmentManager.fragments.any { fragment.isInstance(it) && it.isResumed })
        }
    }
}
