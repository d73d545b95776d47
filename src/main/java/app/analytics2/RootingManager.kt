/*
 * Turns the URI that launched an activity into a stack of screens to open, choosing by route name
 * and by whether the session holds a token. handleDeeplink first stores the intent's scheme, URI,
 * host and path in fields and records an analytics event through trackUrlScheme. It then tests
 * route names one at a time with matchesRoute, which reads those same fields, and the first match
 * builds intents that startHomeActivityStack launches with the home screen at the bottom of a
 * fresh task. matchesRoute and trackUrlScheme therefore give meaningful answers only after
 * handleDeeplink has filled the fields for the current intent. Some routes read rides, matches,
 * places, chat rooms or transit passes from the local database, and one route fetches the profile,
 * to fill intent extras.
 */
package app.analytics2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import app.config.AppSettings
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import app.database.ChatRoomDao
import app.database.DatabaseManager
import app.database.MatchTableDao
import app.database.PoiDao
import app.database.RideTable
import app.database.NorraLinResourceDao
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import app.model.Challenge
import app.model.TripQuery
import app.model.ride.RideBean
import app.model2.MatchBean
import app.ride.LocalStorage
import app.util.DateUtils
import app.util.Logger
import app.util.UrlUtils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.R
import tutorial.TutorialName
import fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsActivity
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.FrenchDriverBonusActivity
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.faq.FrenchDriverBonusFAQActivity
import fr.belsavel.belsavel.app.ui.screens.account.moneypot.MoneyPotActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListActivity
import fr.belsavel.belsavel.app.ui.screens.account.pauseedit.PauseEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyActivity
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.poi.list.PoiListActivity
import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.hours.RegularRideHoursActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride.RegularRideActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditActivity
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestActivity
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactActivity
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentActivity
import fr.belsavel.belsavel.app.ui.screens.help.phonesettings.PhoneSettingsActivity
import fr.belsavel.belsavel.app.ui.screens.help.tutorials.TutorialActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.hub.matchfilters.MatchFiltersActivity
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditActivity
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditActivity
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartActivity
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.faq.FaqWebActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the collaborators the routes need: dbManager for the DAO lookups, userMeRepository for the
 * profile fetch of edit_company, sessionStore for the login token and user id, settingsStore for
 * base URLs and analyticsManager for the click event.
 */
class RootingManager(private val dbManager: DatabaseManager, private val userMeRepository: LocalStorage, private val sessionStore: SessionPrefs, private val settingsStore: AppSettings, private val analyticsManager: AnalyticsManager) {

    /**
     * These four fields hold the parts of the URI being handled and are shared by matchesRoute and
     * trackUrlScheme. They are never cleared, so after an early return for an intent without data
     * they still hold the values of any earlier call on the same instance.
     */
    private var scheme: String? = null
    private var uri: Uri? = null
    private var host: String? = null
    private var path: String? = null

    /**
     * Returns the first match row with this id, with its ride set from the first ride row for that
     * match's rideId. It returns null for a null id, for no match row, or for no ride row.
     * Example: id "m1" with a match row whose rideId has no ride stored gives null, and the match
     * route then opens the error screen.
     */
    private fun loadMatch(matchId: String?): MatchBean? {
        if (matchId != null) {
            val matchBeans = MatchTableDao.getMatchById(dbManager, matchId)
            if (matchBeans.size > 0) {
                val rideBeans = RideTable.queryRides(dbManager, matchBeans[0].rideId)
                if (rideBeans.size > 0) {
                    // The ride is attached to the row object itself, so the caller gets a match
                    // whose ride field has been set by this method.
                    matchBeans[0].ride = rideBeans[0]
                    return matchBeans[0]
                }
            }
        }
        return null
    }

    private fun matchesRoute(context: Context, reference: String): Boolean {
        // Custom scheme: the route is the host, or the path behind the "ul" host.
        if (scheme == context.getString(R.string.scheme) && (host == reference || (host == "ul" && path == "/$reference"))) {
            return true
        }

        // Universal link on the first host: the route is the path, optionally under "/ul".
        if (scheme == "https" && host == context.getString(R.string.url_scheme_host_one) && (path == "/$reference" || path == "/ul/$reference")) {
            return true
        }

        // Link on the second host: the route is carried by the "$deeplink_path" query parameter.
        if (scheme == "https" && host == context.getString(R.string.url_scheme_host_two) && reference == UrlUtils.getQueryParameter(uri, "\$deeplink_path")) {
            return true
        }
        return false
    }

    /**
     * Starts the start screen as the root of a new task. Unlike the other launches it does not
     * call finish(); it relies on the new-task and clear-task flags to drop the screens already in
     * that task.
     */
    private fun redirectToStart(activity: Activity) {
        Logger.logVerbose("Tamed", "RootingManager.redirectToStartActivity()")
        val intent = Intent(activity, StartActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        // Zero for both animations removes the transition, so the switch to the start screen shows
        // no slide or fade.
        activity.overridePendingTransition(0, 0)
    }

    /**
     * Builds the home intent as the root of a cleared new task, copies each homeExtras entry as an
     * Int extra and adds startDate under "extra_date_filter" when given. Home and the extra
     * intents are started in one startActivities call, so the last intent is shown on top and Back
     * walks down through the others to home. Example: home, PaymentActivity, IbanActivity shows
     * Iban with Payment and then Home below it. The calling activity is finished afterwards.
     */
    private fun startHomeActivityStack(activity: Activity, homeExtras: HashMap<String, Int>?, startDate: Date?, vararg intents: Intent) {
        val intent = Intent(activity, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        homeExtras?.entries?.forEach { intent.putExtra(it.key, it.value) }
        startDate?.let { intent.putExtra("extra_date_filter", it) }
        // Home is first in the array, so it sits at the bottom of the new stack and its flags
        // decide how the task is started.
        activity.startActivities(arrayOf(intent, *intents))
        activity.finish()
    }

    /**
     * Overload for routes that select home tabs; it never sets a date filter.
     */
    private fun startHomeToLandingScreen(activity: Activity, homeExtras: HashMap<String, Int>, vararg intents: Intent) = startHomeActivityStack(activity, homeExtras, null, *intents)

    /**
     * Overload for routes that only stack screens; home gets no position extras at all.
     */
    private fun startHomeToLandingScreen(activity: Activity, vararg intents: Intent) = startHomeActivityStack(activity, null, null, *intents)

    private fun trackUrlScheme(activity: Activity) {
        val goTo = when {
            activity.getString(R.string.scheme) == scheme -> host
            activity.getString(R.string.url_scheme_host_one) == host -> path?.drop(1)
            else -> null
        }
        try {
            val bundle = JSONObject()
            bundle.put("url", uri)
            // JSONObject.put with a null value removes the key instead of storing null, so a URI
            // from the second host sends no go_to entry.
            bundle.put("go_to", goTo)
            // Each query parameter is copied under its own name, so a parameter called "url" or
            // "go_to" replaces the value put above.
            uri?.queryParameterNames?.forEach { bundle.put(it, uri?.getQueryParameter(it)) }
            analyticsManager.trackActionEvent("clicked_url_scheme", bundle)
        } catch (e: JSONException) {
        }
    }

    fun handleDeeplink(fromActivity: Activity): Boolean {
        // A launch without a usable URI sends a user without a token to the start screen and
        // returns true; with a token it returns false so the caller carries on with its normal
        // screen.
        if (fromActivity.intent.scheme == null || fromActivity.intent.data == null || fromActivity.intent.data?.host == null) {
            Logger.logVerbose("Tamed", "RootingManager.root() no Intent data")
            if (!sessionStore.hasToken) {
                redirectToStart(fromActivity)
                return true
            }
            return false
        }
        // Data and its host were checked as non-null above, so the !! reads below see non-null
        // values; path may still be null.
        scheme = fromActivity.intent.scheme
        uri = fromActivity.intent.data
        host = uri!!.host
        path = uri!!.path
        // The token is read once, so every route below decides on the same login state.
        val isLoggedIn = sessionStore.hasToken
        Logger.logVerbose("Tamed", "RootingManager.root() scheme=$scheme host=$host path=$path data=$uri isLoggedIn=$isLoggedIn")
        // Tracking runs before any route check, so unmatched routes and logged-out users are
        // recorded too.
        trackUrlScheme(fromActivity)
        // Routes when the user is not logged in.
        if (!isLoggedIn) {
            // The URI goes to Crashlytics with its query removed, and the reset code only as
            // whether it is present; the user id is stored as text, "null" when absent.
            if (matchesRoute(fromActivity, "reset_password")) {
                val resetCode = UrlUtils.getQueryParameter(uri, "r")
                val userId = UrlUtils.getQueryParameter(uri, "u")
                Firebase.crashlytics.setCustomKey("RootingManager_uri", uri?.buildUpon()?.clearQuery()?.build().toString())
                Firebase.crashlytics.setCustomKey("RootingManager_userId", userId.toString())
                Firebase.crashlytics.setCustomKey("RootingManager_resetCode", (resetCode != null).toString())
                val intent = Intent(fromActivity, ResetPasswordActivity::class.java)
                // Clear-task makes the reset screen the only activity in its task, with no home
                // screen below it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("r", resetCode)
                intent.putExtra("u", userId)
                fromActivity.startActivity(intent)
                fromActivity.finish()
                return true
            }
            // For logged-out users the legal document opens alone, without the home stack or a
            // cleared task, and the current screen is finished.
            if (matchesRoute(fromActivity, "legal_document")) {
                val legalDocument = UrlUtils.getQueryParameter(uri, "doc")
                val intent = Intent(fromActivity, LegalDocumentActivity::class.java)
                intent.putExtra("extra_legal_document_name", legalDocument)
                fromActivity.startActivity(intent)
                fromActivity.finish()
                return true
            }
            // Every other route while logged out goes to the start screen and still reports true.
            redirectToStart(fromActivity)
            return true
        }
        // Routes when the user is logged in.
        if (matchesRoute(fromActivity, "start")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras)
            return true
        }
        if (matchesRoute(fromActivity, "account")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3, "extra_view_pager_position_account" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras)
            return true
        }
        if (matchesRoute(fromActivity, "account_goals")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3, "extra_view_pager_position_account" to 1)
            startHomeToLandingScreen(fromActivity, homeExtras)
            return true
        }
        if (matchesRoute(fromActivity, "account_statistics")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3, "extra_view_pager_position_account" to 2)
            startHomeToLandingScreen(fromActivity, homeExtras)
            return true
        }
        if (matchesRoute(fromActivity, "account_challenges")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3, "extra_view_pager_position_account" to 3)
            val challengeId = UrlUtils.getQueryParameter(uri, "id")
            // startHomeToLandingScreen returns Unit, which is non-null, so the elvis branch runs
            // only when the id parameter is absent; then only home opens, without the challenge
            // details.
            challengeId?.let {
                val intent = Intent(fromActivity, ChallengeDetailsActivity::class.java)
                intent.putExtra(Challenge.EXTRA_CHALLENGE_ID, challengeId)
                intent.putExtra("from", "url_scheme")
                startHomeToLandingScreen(fromActivity, homeExtras, intent)
            } ?: startHomeToLandingScreen(fromActivity, homeExtras)
            return true
        }
        if (matchesRoute(fromActivity, "favorites")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 2)
            startHomeToLandingScreen(fromActivity, homeExtras)
            return true
        }
        if (matchesRoute(fromActivity, "support")) {
            startHomeToLandingScreen(fromActivity, Intent(fromActivity, ContactActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "faq")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, FaqWebActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "edit_contact_info")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, ValidateContactInfoActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "edit_identity_document")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            // Two screens are stacked, so Back from identity documents returns to contact info and
            // then home.
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, ValidateContactInfoActivity::class.java), Intent(fromActivity, ValidateIdentityDocumentsActivity::class.java))
            return true
        }
        // Three route names share one destination; the profile editor gets no extra telling them
        // apart.
        if (matchesRoute(fromActivity, "edit_profile") || matchesRoute(fromActivity, "edit_phone") || matchesRoute(fromActivity, "edit_mail")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, ProfileEditActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "email_verification")) {
            val verifyEmailToken = UrlUtils.getQueryParameter(uri, "c")
            val intent = Intent(fromActivity, ValidateContactInfoActivity::class.java)
            // The cast picks the Parcelable overload of putExtra for the contact type; the "c"
            // token is passed through as read from the query, possibly null.
            intent.putExtra("extra_verification_type", UserMeBean.ContactType.email as Parcelable)
            intent.putExtra("c", verifyEmailToken)
            startHomeToLandingScreen(fromActivity, intent)
            return true
        }
        if (matchesRoute(fromActivity, "partner_email_verification")) {
            val verifyEmailToken = UrlUtils.getQueryParameter(uri, "c")
            // The "up" parameter is passed as the partner id that the company screen receives.
            val userId = UrlUtils.getQueryParameter(uri, "up")
            val intent = Intent(fromActivity, CompanyActivity::class.java)
            intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, userId)
            intent.putExtra("c", verifyEmailToken)
            intent.putExtra("from", "url_scheme")
            startHomeToLandingScreen(fromActivity, intent)
            return true
        }
        if (matchesRoute(fromActivity, "edit_payment_info")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PaymentActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "destinations")) {
            val poiId = UrlUtils.getQueryParameter(uri, "id")
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank id and an id with
            // no stored POI all end on the list screen; only a found POI adds the edit screen on
            // top, using the first row.
            if (!TextUtils.isEmpty(poiId)) {
                val pois = PoiDao.getPois(dbManager, poiId)
                if (pois.size > 0) {
                    val intent = Intent(fromActivity, PoiEditActivity::class.java)
                    intent.putExtra("extra_edit_mode", true)
                    intent.putExtra("extra_poi", pois[0])
                    val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
                    startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PoiListActivity::class.java), intent)
                } else {
                    val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
                    startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PoiListActivity::class.java))
                }
            } else {
                val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
                startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PoiListActivity::class.java))
            }
            return true
        }
        if (matchesRoute(fromActivity, "edit_bank_account")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PaymentActivity::class.java), Intent(fromActivity, IbanActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "edit_credit_card")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PaymentActivity::class.java), Intent(fromActivity, CreditCardActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "edit_vehicle")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, ProfileEditActivity::class.java), Intent(fromActivity, VehicleEditActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "edit_company")) {
            // The coroutine runs in GlobalScope, which is not tied to the activity, and this
            // branch returns true at once without starting anything. Screens open only if the
            // profile fetch succeeds; on failure nothing opens and the current activity stays.
            GlobalScope.launch {
                val userMeResult = userMeRepository.fetchProfile(false)
                if (userMeResult.isSuccess) {
                    val userMe = userMeResult.getOrThrow()
                    val intent = Intent(fromActivity, CompanyActivity::class.java)
                    val partner = userMe.findPrimaryContact()
                    // Without a primary contact the company screen still opens, just without the
                    // partner id, state or origin extras.
                    partner?.let {
                        intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, partner.id)
                        intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_VERIFICATION_STATE, partner.verificationState as Parcelable)
                        intent.putExtra("from", "url_scheme")
                    }
                    val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
                    startHomeToLandingScreen(fromActivity, homeExtras, intent)
                }
            }
            return true
        }
        if (matchesRoute(fromActivity, "edit_territory")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PartnersListActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "edit_promo_codes")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PromoCodesActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "sponsorship")) {
            val intent = Intent(fromActivity, SponsorshipActivity::class.java)
            intent.putExtra("come_from", "url_scheme")
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
            return true
        }
        if (matchesRoute(fromActivity, "phone_settings_checker")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PhoneSettingsActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "regular_ride")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, RegularRideActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "favorite_track")) {
            // The direction parameter is passed through unchecked and may be null; the regular
            // ride screen sits below the favorite track screen.
            val direction = UrlUtils.getQueryParameter(uri, "direction")
            val intent = Intent(fromActivity, FavoriteTrackActivity::class.java)
            intent.putExtra("come_from", "url_scheme")
            intent.putExtra(TripQuery.KEY_DIRECTION, direction)
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, RegularRideActivity::class.java), intent)
            return true
        }
        if (matchesRoute(fromActivity, "regular_ride_hours")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, RegularRideActivity::class.java), Intent(fromActivity, RegularRideHoursActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "edit_ride")) {
            val rideId = UrlUtils.getQueryParameter(uri, "id")
            // Only a known ride id opens the editor in edit mode with that ride; a missing or
            // unknown id opens an empty editor. No home tab is selected either way.
            if (rideId != null) {
                val rideBeans = RideTable.queryRides(dbManager, rideId)
                if (rideBeans.size > 0) {
                    val intent = Intent(fromActivity, RideEditActivity::class.java)
                    intent.putExtra("extra_ride", rideBeans[0])
                    intent.putExtra("extra_edit_mode", true)
                    startHomeToLandingScreen(fromActivity, intent)
                } else {
                    startHomeToLandingScreen(fromActivity, Intent(fromActivity, RideEditActivity::class.java))
                }
            } else {
                startHomeToLandingScreen(fromActivity, Intent(fromActivity, RideEditActivity::class.java))
            }
            return true
        }
        if (matchesRoute(fromActivity, "match")) {
            val matchId = UrlUtils.getQueryParameter(uri, "id")
            val match = loadMatch(matchId)
            // For a stored match, home is filtered to the end of the pickup day; the !! means a
            // match without an expected pickup time throws here. An unknown id passes the
            // "show_error_404_screen" marker as the match id instead.
            if (match != null) {
                val intent = Intent(fromActivity, MatchDetailsActivity::class.java)
                intent.putExtra("come_from", "url_scheme")
                intent.putExtra("extra_match_id", match.id)
                val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
                startHomeActivityStack(fromActivity, homeExtras, DateUtils.endOfDay(match.expectedPickupTime!!), intent)
            } else {
                val intent = Intent(fromActivity, MatchDetailsActivity::class.java)
                intent.putExtra("come_from", "url_scheme")
                intent.putExtra("extra_match_id", "show_error_404_screen")
                val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
                startHomeToLandingScreen(fromActivity, homeExtras, intent)
            }
            return true
        }
        if (matchesRoute(fromActivity, "profile")) {
            val userId = UrlUtils.getQueryParameter(uri, "id")
            val intent = Intent(fromActivity, PublicProfileActivity::class.java)
            intent.putExtra("extra_user_id", userId)
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
            return true
        }
        if (matchesRoute(fromActivity, "history")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, MoneyPotActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "transit_pass")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, NorraLinLandingActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "transit_pass_faq")) {
            // Scans every stored transit pass for one whose id equals the uuid parameter; an empty
            // table and a uuid not found lead to the same result, the landing screen alone.
            var found = false
            val intent = Intent(fromActivity, NorraLinLandingActivity::class.java)
            val norraLinUuid = UrlUtils.getQueryParameter(uri, "uuid")
            val transitPasses = NorraLinResourceDao.getAll(dbManager)
            if (transitPasses.isNotEmpty()) {
                for (norraLin in transitPasses) {
                    if (norraLin.id == norraLinUuid) {
                        found = true
                        break
                    }
                }
                if (found) {
                    val userId = sessionStore.userId
                    val webViewIntent = Intent(fromActivity, WebViewActivity::class.java)
                    webViewIntent.putExtra("title", fromActivity.getString(R.string.transit_pass_details_website_title))
                    // Uses the second configured base URL. Example: uuid "abc" and user id "42"
                    // give "<base[1]>/transit_pass_faq/?transit_pass_uuid=abc&user_uuid=42". The
                    // values are inserted as they are.
                    webViewIntent.putExtra("url", "${settingsStore.getBaseUrls()[1]}/transit_pass_faq/?transit_pass_uuid=$norraLinUuid&user_uuid=$userId")
                    val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
                    startHomeToLandingScreen(fromActivity, homeExtras, intent, webViewIntent)
                } else {
                    val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
                    startHomeToLandingScreen(fromActivity, homeExtras, intent)
                }
            } else {
                val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
                startHomeToLandingScreen(fromActivity, homeExtras, intent)
            }
            return true
        }
        if (matchesRoute(fromActivity, "chat_rooms")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 1)
            startHomeToLandingScreen(fromActivity, homeExtras)
            return true
        }
        if (matchesRoute(fromActivity, "chat")) {
            val chatRoomId = UrlUtils.getQueryParameter(uri, "id")
            // Only the first room returned is used; its user's id, possibly null, is what the chat
            // screen receives. With no room the chat list tab opens alone.
            val chatRoomBeans = ChatRoomDao.queryChatRooms(dbManager, chatRoomId, false)
            if (chatRoomBeans.size > 0) {
                val chatRoomBean = chatRoomBeans[0]
                val intent = Intent(fromActivity, ChatActivity::class.java)
                intent.putExtra("extra_user_id", chatRoomBean.userBean?.id)
                val homeExtras = hashMapOf("extra_view_pager_position_home" to 1)
                startHomeToLandingScreen(fromActivity, homeExtras, intent)
            } else {
                val homeExtras = hashMapOf("extra_view_pager_position_home" to 1)
                startHomeToLandingScreen(fromActivity, homeExtras)
            }
            return true
        }
        if (matchesRoute(fromActivity, "chat_user_support")) {
            // The support user's id comes from remote config, not from the link, so the link needs
            // no parameters.
            val supportUserId = RemoteConfigStore.getInstance(fromActivity).getString("customer_care_user_id")
            val intent = Intent(fromActivity, ChatActivity::class.java)
            intent.putExtra("extra_user_id", supportUserId)
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 1)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
            return true
        }
        if (matchesRoute(fromActivity, "flash_info")) {
            // The page name from "p" is passed through unchecked and may be null.
            val page = UrlUtils.getQueryParameter(uri, "p")
            val intent = Intent(fromActivity, WebViewActivity::class.java)
            intent.putExtra("flash_info_page_name", page)
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
            return true
        }
        if (matchesRoute(fromActivity, "settings")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, AccountSettingsActivity::class.java))
            return true
        }
        if (matchesRoute(fromActivity, "cab_request")) {
            val cabRequestId = UrlUtils.getQueryParameter(uri, "id")
            val intent = Intent(fromActivity, CabRequestActivity::class.java)
            // The cab request id is sent under the match id key, the same key the match route
            // uses.
            intent.putExtra("extra_match_id", cabRequestId)
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
            return true
        }
        if (matchesRoute(fromActivity, "tutorial")) {
            val tutorialNameKey = UrlUtils.getQueryParameter(uri, "name")
            val roleKey = UrlUtils.getQueryParameter(uri, "role")
            // Both parameters must be present and equal an enum constant name exactly, since
            // valueOf is case-sensitive. A bad name throws IllegalArgumentException, which is
            // swallowed and leaves that value null. Then the branch returns false with nothing
            // started, even when the other value parsed.
            if (tutorialNameKey != null && roleKey != null) {
                var tutorialName: TutorialName? = null
                var role: RideBean.RideRole? = null
                try {
                    tutorialName = TutorialName.valueOf(tutorialNameKey)
                    role = RideBean.RideRole.valueOf(roleKey)
                } catch (e: IllegalArgumentException) {
                }
                if (tutorialName != null && role != null) {
                    val intent = Intent(fromActivity, TutorialActivity::class.java)
                    intent.putExtra("tutorial_name", tutorialName as Parcelable)
                    intent.putExtra("extra_role", role as Parcelable)
                    val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
                    startHomeToLandingScreen(fromActivity, homeExtras, intent)
                    return true
                }
            }
            return false
        }
        // Unlike the logged-out branch, the logged-in legal document opens over the home stack.
        if (matchesRoute(fromActivity, "legal_document")) {
            val legalDocument = UrlUtils.getQueryParameter(uri, "doc")
            val intent = Intent(fromActivity, LegalDocumentActivity::class.java)
            intent.putExtra("extra_legal_document_name", legalDocument)
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
            return true
        }
        if (matchesRoute(fromActivity, "share")) {
            // The raw "data" parameter is handed on as a string; nothing here parses or checks it.
            val data = UrlUtils.getQueryParameter(uri, "data")
            val intent = Intent(fromActivity, SocialSharingActivity::class.java)
            intent.putExtra("data", data)
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
            return true
        }
        if (matchesRoute(fromActivity, "prepare_edit_ride")) {
            val data = UrlUtils.getQueryParameter(uri, "data")
            val intent = Intent(fromActivity, PrepareRideEditActivity::class.java)
            intent.putExtra("data", data)
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
            return true
        }
        // The remaining routes open their screens but still report false.
        if (matchesRoute(fromActivity, "edit_vacation")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PauseEditActivity::class.java))
        } else if (matchesRoute(fromActivity, "french_driver_bonus") && RemoteConfigStore.getInstance(fromActivity).getBoolean("has_french_driver_bonus_feature")) {
            val intent = Intent(fromActivity, FrenchDriverBonusActivity::class.java)
            intent.putExtra("come_from", "url_scheme")
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, intent)
        } else if (matchesRoute(fromActivity, "french_driver_bonus_faq") && RemoteConfigStore.getInstance(fromActivity).getBoolean("has_french_driver_bonus_feature")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, FrenchDriverBonusActivity::class.java), Intent(fromActivity, FrenchDriverBonusFAQActivity::class.java))
        } else if (matchesRoute(fromActivity, "match_filters")) {
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 0)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, MatchFiltersActivity::class.java))
        } else if (matchesRoute(fromActivity, "wallet_add_money")) {
            val intent = Intent(fromActivity, WalletAddMoneyActivity::class.java)
            intent.putExtra("from", "url_scheme")
            val homeExtras = hashMapOf("extra_view_pager_position_home" to 3)
            startHomeToLandingScreen(fromActivity, homeExtras, Intent(fromActivity, PaymentActivity::class.java), intent)
        }
        // Both a route from the chain above and an unmatched route end here, so the caller cannot
        // tell them apart by the result.
        return false
    }
}
