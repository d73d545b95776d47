/*
 * Sends analytics events and user properties to Amplitude and UXCam, and optionally to Branch and
 * Firebase, and turns Branch deep-link parameters into pending app state. init sets
 * BelsavelApplication.amplitude and BelsavelApplication.experiment, which the tracking methods
 * read. onCreateMainActivity and onNewIntentMainActivity start or re-init a Branch session whose
 * callback is a new BranchListener. That listener stores referral codes, promo codes, events,
 * match invites and token providers in settingsStore or EventPreferences. trackUserProperties
 * fetches the profile on GlobalScope, sets user ids in each SDK, identifies an EventProperties set
 * to Amplitude and then fetches experiment variants for that same set.
 */
package app.analytics2

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.ServerZone
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import com.google.firebase.Firebase
import com.uxcam.UXCam
import app.config.AppSettings
import app.config.EventPreferences
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import com.google.firebase.crashlytics.crashlytics
import app.model4.DateValue
import app.model4.TokenProviderEvent
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentConfig
import com.amplitude.experiment.ExperimentUser
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.analytics.getAnalytics
import app.analytics.ParamBundle
import app.model.FrenchDriverBonus
import app.model.ReferralRequest
import org.json.JSONException
import org.json.JSONObject
import app.model3.PartnerBean
import com.google.android.gms.common.GoogleApiAvailability
import app.database.rebuild.PromoCodeInteractor
import app.ride.PromoCodeRepositoryApi
import app.ride.LocalStorage
import app.ride.SupportRepository
import io.branch.referral.util.BranchEvent
import norralin.NorraLin
import userprops.EventProperties
import app.util.DateUtils
import app.util.InstanceHolder
import app.util.LocaleManager
import app.util.Logger
import app.util.StringUtils

/**
 * The constructor's stores and repositories are passed on to every BranchListener it creates and
 * to each PromoCodeInteractor built there. sessionStore.userId decides whether the user counts as
 * logged in.
 */
class AnalyticsManager(
    private val context: Context,
    private val sessionStore: SessionPrefs,
    private val settingsStore: AppSettings,
    private val promoCodesRepository: PromoCodeRepositoryApi,
    private val userPublicRepository: SupportRepository,
    private val userMeRepository: LocalStorage
) {
    companion object

    /**
     * Handles the parameters received with a Branch deep link.
     */
    class BranchListener(
        private val activity: AppCompatActivity,
        private val analyticsManager: AnalyticsManager,
        private val sessionStore: SessionPrefs,
        private val settingsStore: AppSettings,
        private val promoCodesRepository: PromoCodeRepositoryApi,
        private val userPublicRepository: SupportRepository,
        private val userMeRepository: LocalStorage
    ) : Branch.BranchReferralInitListener {
        /**
         * With a non-null error this only logs. Any JSONException from a getString outside the
         * match-invite block is caught by the outer try and ends the callback. For example, an
         * event-magic-link missing poi_event_street saves nothing and also skips the
         * show_token_provider handling below.
         */
        override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
            Logger
                .logInfo("Tamed", "AnalyticsManager.BranchListener referringParams = $referringParams")
            if (error == null) {
                try {
                    if (referringParams != null) {
                        // optBoolean returns false when the key is absent, so the click is tracked
                        // only when Branch marks the link as clicked. The event goes only to
                        // Amplitude and UXCam, because sendToThirdAnalytics is left at false.
                        if (referringParams.optBoolean("+clicked_branch_link")) {
                            analyticsManager.trackActionEvent("clicked_branch_link", referringParams)
                        }
                        // Feature and campaign are each nullable here, so the string comparisons
                        // below are written as literal.equals(value), which is false for null.
                        if (referringParams.has("~feature") || referringParams.has("~campaign")) {
                            val feature = if (referringParams.has("~feature")) referringParams.getString("~feature") else null
                            val campaign = if (referringParams.has("~campaign")) referringParams.getString("~campaign") else null

                            // The campaign is kept whatever the feature is. trackUserProperties
                            // later reports it as install_referral_branch.
                            if (campaign != null) {
                                settingsStore.setInstallReferralBranch(campaign)
                            }

                            Logger.logInfo("Tamed", "AnalyticsManager.BranchListener feature = $feature")
                            Logger.logInfo("Tamed", "AnalyticsManager.BranchListener campaign = $campaign")

                            val userId = sessionStore.userId

                            // Sponsorship is recognised by either feature or campaign. The other
                            // cases are recognised by feature only.
                            if ("sponsorship".equals(feature) || "sponsorship".equals(campaign)) {
                                if (referringParams.has("referral_code")) {
                                    val referralCode = referringParams.getString("referral_code")
                                    Logger.logInfo("Tamed", "AnalyticsManager.BranchListener referralCode = $referralCode")
                                    // Kept until it can be applied to a logged-in user
                                    settingsStore.setPendingPromoCode(referralCode)
                                    Logger.logInfo("Tamed", "AnalyticsManager.BranchListener userId = $userId")

                                    // The pending code is saved first in every case. So it stays
                                    // stored whether or not the immediate post below runs, for
                                    // example when the user id is empty.
                                    if ((userId != null) && (userId.length > 0) && (referralCode.isNotEmpty())) {
                                        // User is already logged in: post the referral code right away
                                        GlobalScope.launch {
                                            val promoCodesInteractor = PromoCodeInteractor(
                                                settingsStore, promoCodesRepository,
                                                userPublicRepository, userMeRepository
                                            )
                                            promoCodesInteractor.postPromoCode(referralCode, ReferralRequest.ReferralKind.referral)
                                        }
                                    }
                                }
                            } else if ("promo-code".equals(feature)) {
                                // A promo-code link carries its code under the key c. Without that
                                // key the link changes nothing here.
                                if (referringParams.has("c")) {
                                    val promoCode = referringParams.getString("c")
                                    Logger.logInfo("Tamed", "AnalyticsManager.BranchListener promo code = $promoCode")
                                    settingsStore.setPendingPromoCode(promoCode)
                                    if ((userId != null) && (userId.length > 0) && (promoCode.isNotEmpty())) {
                                        // User is already logged in: post the promo code right away
                                        GlobalScope.launch {
                                            val promoCodesInteractor = PromoCodeInteractor(
                                                settingsStore, promoCodesRepository,
                                                userPublicRepository, userMeRepository
                                            )
                                            promoCodesInteractor.postPromoCode(promoCode, ReferralRequest.ReferralKind.other)
                                        }
                                    }
                                }
                            } else if ("event-magic-link".equals(feature)) {
                                // Every field except event_image is read with getString, so a
                                // missing key throws and the outer catch drops the whole link.
                                // event_image falls back to an empty string. Only the first five
                                // values are checked for emptiness before saving.
                                val eventName = referringParams.getString("poi_event_name")
                                val eventAddress = referringParams.getString("poi_event_address")
                                val eventLat = referringParams.getString("poi_event_lat")
                                val eventLng = referringParams.getString("poi_event_lng")
                                val eventStartTime = referringParams.getString("event_start_time")
                                val eventImage = referringParams.optString("event_image", "")
                                val eventStreet = referringParams.getString("poi_event_street")
                                val eventPostalCode = referringParams.getString("poi_event_postal_code")
                                val eventCity = referringParams.getString("poi_event_city")
                                val eventCountry = referringParams.getString("poi_event_country")
                                if(!TextUtils.isEmpty(eventName)
                                    && !TextUtils.isEmpty(eventAddress)
                                    && !TextUtils.isEmpty(eventLat)
                                    && !TextUtils.isEmpty(eventLng)
                                    && !TextUtils.isEmpty(eventStartTime)) {

                                    EventPreferences.getInstance(activity).saveEvent(
                                        eventName,
                                        eventAddress,
                                        eventLat,
                                        eventLng,
                                        eventStartTime,
                                        eventImage,
                                        eventStreet,
                                        eventPostalCode,
                                        eventCity,
                                        eventCountry)
                                    // The DateValue is posted only after the event has been saved,
                                    // so anything receiving it can read the stored event.
                                    InstanceHolder.getInstance().post(DateValue())
                                }
                            } else if ("match-invite".equals(feature)) {
                                // This inner catch keeps a malformed match invite from reaching
                                // the outer handler. The error is logged and recorded in
                                // Crashlytics, and show_token_provider is still processed. The
                                // invite id and referral code are stored before day is read, so a
                                // link without day keeps them.
                                try {
                                    val inviteId = referringParams.getString("match_invite_uuid")
                                    if (!inviteId.isBlank())
                                        settingsStore.setPendingMatchInviteId(inviteId)

                                    if (referringParams.has("referral_code")) {
                                        val referralCode = referringParams.getString("referral_code")
                                        Logger.logInfo("Tamed", "AnalyticsManager.BranchListener referralCode = $referralCode")
                                        settingsStore.setPendingPromoCode(referralCode)
                                    }

                                    val day = referringParams.getString("day")
                                    if (!day.isBlank()) {
                                        // When parseDate returns null the hub date filter is left
                                        // unchanged. Otherwise its time value is stored.
                                        DateUtils.parseDate(day)?.let {
                                            settingsStore.setHubDateFilter(it.time)
                                        }
                                    }
                                } catch (e: JSONException) {
                                    Logger
                                        .logError("Tamed", "Received match_invite Branch feature without match_invite_uuid or day parameter", e)
                                    Firebase.crashlytics.recordException(e)
                                }
                            }
                        }
                        // This is handled for every link, independent of feature or campaign. An
                        // IllegalArgumentException thrown by any step is ignored, and the steps
                        // after it in the block are skipped.
                        if (referringParams.has("show_token_provider")) {
                            try {
                                val provider = referringParams.getString("show_token_provider")
                                settingsStore.addShowTokenProvider(provider)
                                settingsStore.setLastTokenProviderClicked(provider)
                                InstanceHolder.getInstanceThreadEnforcer().post(TokenProviderEvent())
                            } catch (e: IllegalArgumentException) {
                                // Nothing for us to do
                            }
                        }
                    }
                } catch (e: JSONException) {
                    Logger.logError("Tamed", "AnalyticsManager.BranchListener referringParams parsing error", e)
                }
            } else {
                // A Branch init error is only logged at debug level. No pending state is changed.
                Logger.logDebug("Tamed", "AnalyticsManager.BranchListener error " + error.message)
            }
        }
    }

    /**
     * fetch(user).get() blocks until the fetch completes, so callers should not be on the main
     * thread; trackUserProperties calls it from a GlobalScope coroutine. On failure the exception
     * is logged, and the variants are still logged afterwards.
     */
    private fun fetchAmplitudeExperiment(eventProperties: EventProperties ) {
        val user = ExperimentUser.builder().userProperties(eventProperties.toMap()).build()
        try {
            BelsavelApplication.experiment.fetch(user).get()
        } catch (e: Exception) {
            Logger.logError("Tamed", "AnalyticsManager.fetchAmplitudeExperiment", e)
        }
        Logger.logVerbose("Tamed", "AnalyticsManager.fetchAmplitudeExperiment() variants = " + BelsavelApplication.experiment.variants())
    }


    /**
     * Event tracking.
     *
     * The event always goes to Amplitude and UXCam; with [sendToThirdAnalytics] it also goes
     * through [BranchEvent] and Firebase.
     */
    @SuppressLint("MissingPermission")
    @JvmOverloads
    /** trackActionEvent and trackUserProperties, under the names some screens call them by. */
    fun logEvent(eventName: String, params: JSONObject?, sendToThirdAnalytics: Boolean) =
        trackActionEvent(eventName, params, sendToThirdAnalytics)

    /**
     * This is an alias of trackUserProperties, with the same first-launch event and background
     * profile fetch.
     */
    fun updateUserProperties() = trackUserProperties()

    /**
     * Unlike trackActionEvent this has no default arguments, so callers must pass params and
     * sendToThirdAnalytics explicitly.
     */
    fun trackEvent(eventName: String, params: JSONObject?, sendToThirdAnalytics: Boolean) =
        trackActionEvent(eventName, params, sendToThirdAnalytics)

    /**
     * The params are converted twice: to a Bundle for Firebase and to a map for Amplitude and
     * UXCam. If jsonToBundle throws, the bundle stays empty and only Firebase loses the
     * parameters. For example, trackActionEvent("first_launch") leaves the bundle empty, calls
     * amplitude.track and UXCam.logEvent with the name only, and sends nothing to Branch or
     * Firebase.
     */
    fun trackActionEvent(eventName: String, params: JSONObject? = null, sendToThirdAnalytics: Boolean = false) {
        var bundle = Bundle()
        try {
            if (params != null) {
                bundle = StringUtils.jsonToBundle(params)
            }
        } catch (e: JSONException) {
            Logger.logError("Tamed", "jsonToBundle", e)
        }
        Logger.logVerbose(
            "Tamed",
            "AnalyticsManager.onActionEvent : " + eventName + " " + StringUtils.bundleToString(bundle) + " sendToThirdAnalytics = " + sendToThirdAnalytics
        )
        // This defaults to false, so BranchEvent and Firebase see only events whose callers pass
        // true.
        if (sendToThirdAnalytics) {
            // BranchEvent receives only the event name and none of the params.
            BranchEvent(eventName).logEvent(context)
            Firebase.getAnalytics().logEvent(eventName, bundle)
        }
        // With params present Amplitude gets the properties map. With null it gets the bare event
        // name.
        if (params != null) {
            val properties = StringUtils.jsonToMap(params)
            BelsavelApplication.amplitude.track(eventName, properties)
        } else {
            BelsavelApplication.amplitude.track(eventName)
        }
        if (params != null) {
            UXCam.logEvent(eventName, StringUtils.jsonToMap(params))
        } else {
            UXCam.logEvent(eventName)
        }
    }

    /**
     * Screen track.
     */
    fun trackScreenView(screenName: String) {
        // Screen views go to Firebase as a screen_view event with a screen_name parameter and tag
        // the UXCam screen. They are not sent to Amplitude.
        Logger.logVerbose("Tamed", "AnalyticsManager.onScreenViewEvent : $screenName")
        val bundle = ParamBundle()
        bundle.putString("screen_name", screenName)
        Firebase.getAnalytics().logEvent("screen_view", bundle.bundle)
        UXCam.tagScreenName(screenName)
    }

    /**
     * Initialization.
     */
    @SuppressLint("MissingPermission")
    fun init(app: Application) {
        // Amplitude analytics
        val config = Configuration(
            app.getString(R.string.amplitude_api_key),
            app.applicationContext,
            serverZone = ServerZone.US
        )
        // The Amplitude client is stored app-wide with the US server zone. Every later track,
        // identify and setUserId call goes through this instance.
        BelsavelApplication.amplitude = Amplitude(config)


        // Amplitude experiment
        val configExperiment = ExperimentConfig.builder().debug(false).build()
        // The experiment client is also stored app-wide. fetchAmplitudeExperiment reads it after
        // each profile update.
        BelsavelApplication.experiment = Experiment.initialize(app, app.applicationContext.getString(R.string.amplitude_experiment_key), configExperiment)

        // Set appropriate initial user properties
        trackUserProperties()

        // Branch
        Branch.getAutoInstance(app)

        // Set crash reporting user id if it exists
        val userId = sessionStore.userId
        // Ids are set here only from the stored session. trackUserProperties sets them again from
        // the fetched profile. A NullPointerException from the Branch identity call is swallowed,
        // so the Firebase user id below is still set.
        if (!userId.isNullOrEmpty()) {
            Firebase.crashlytics.setUserId(userId)
            try {
                Branch.getInstance().setIdentity(userId)
            } catch (e: NullPointerException) {
            }
            Firebase.getAnalytics().setUserId(userId)
        }
    }

    fun onCreateMainActivity(activity: AppCompatActivity) {
        Logger.logInfo("Tamed", "AnalyticsManager.onCreateMainActivity()")
        // Make Branch start a new session for this intent
        val intent = activity.intent
        // The extra is put on the activity's own intent before the session builder runs. A null
        // intent is skipped by the safe call.
        intent?.putExtra("branch_force_new_session", true)
        // Each session gets a new BranchListener wired to this manager and its stores. The intent
        // data is passed so the link that opened the activity is read.
        Branch.sessionBuilder(activity)
            .withCallback(BranchListener(activity, this, sessionStore, settingsStore, promoCodesRepository, userPublicRepository, userMeRepository))
            .withData(activity.intent?.data)
            .init()
    }

    /**
     * This is used for intents arriving at an existing activity. It calls reInit with a new
     * listener and, unlike onCreateMainActivity, passes no data.
     */
    fun onNewIntentMainActivity(activity: AppCompatActivity) {
        Logger.logInfo("Tamed", "AnalyticsManager.onNewIntentMainActivity()")
        Branch.sessionBuilder(activity)
            .withCallback(BranchListener(activity, this, sessionStore, settingsStore, promoCodesRepository, userPublicRepository, userMeRepository))
            .reInit()
    }

    /**
     * The first-launch event is sent synchronously and the flag is cleared right after, so it is
     * sent once per stored flag. The rest runs in a GlobalScope coroutine and acts only on a
     * successful profile fetch; a failed fetch changes nothing.
     */
    @SuppressLint("MissingPermission")
    fun trackUserProperties() {
        // Track the first launch of the app
        if (settingsStore.getFirstLaunch()) {
            trackActionEvent("first_launch")
            settingsStore.setFirstLaunch(false)
        }

        GlobalScope.launch {
            val result = userMeRepository.fetchProfile(false)
            result.onSuccess { userMe ->
                val app = Firebase
                // Set crash reporting user id
                Firebase.crashlytics.setUserId(userMe.id!!)
                // As in init, a NullPointerException from Branch is swallowed so the remaining ids
                // and properties are still set.
                try {
                    Branch.getInstance().setIdentity(userMe.id!!)
                } catch (e: NullPointerException) {
                }
                app.getAnalytics().setUserId(userMe.id)
                app.getAnalytics().setUserProperty("gender", userMe.gender!!.name)
                app.getAnalytics().setUserProperty("created", DateUtils.formatDate(userMe.createdDate))
                app.getAnalytics().setUserProperty("interest", userMe.role!!.name)
                // Firebase company and territory properties are set only when a contact exists.
                // Otherwise they are left as they were.
                if (userMe.findPrimaryContact() != null) {
                    app.getAnalytics().setUserProperty("company", userMe.findPrimaryContact()!!.partner!!.name)
                }
                if (userMe.findTerritoryContact() != null) {
                    app.getAnalytics().setUserProperty("territory", userMe.findTerritoryContact()!!.partner!!.name)
                }
                BelsavelApplication.amplitude.setUserId(userMe.id)
                // A new EventProperties is built on every call. Each optional key is either put,
                // or passed to remove when its source is absent, before the set is given to
                // identify.
                val properties = EventProperties()
                properties.putString("created", DateUtils.formatDate(userMe.createdDate))
                properties.putString("firebase_detected_country", RemoteConfigStore.getInstance(context).getString("detected_country"))
                // 0 is ConnectionResult.SUCCESS, so the flag is true only when Google Play
                // services report themselves available.
                properties.putBoolean("has_google_play_services", GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0)
                properties.putBoolean("is_email_verified", userMe.available)
                properties.putBoolean("is_phone_verified", userMe.active)
                properties.putString("interest", userMe.role!!.name)
                properties.putString("gender", userMe.gender!!.name)
                properties.putBoolean("credit_card_specified", userMe.photo != null)
                properties.putBoolean("iban_specified", userMe.birthPlace != null)
                properties.putBoolean("has_picture", !TextUtils.isEmpty(userMe.description))
                properties.putBoolean("has_vehicle", userMe.avatar != null)

                // Company
                if (userMe.findPrimaryContact() != null) {
                    properties.putString("company", userMe.findPrimaryContact()!!.partner!!.name!!)
                    properties.putBoolean("company_is_partner", userMe.findPrimaryContact()!!.partner!!.partnerType === PartnerBean.PartnerType.company)
                    properties.putString("company_verification_state", userMe.findPrimaryContact()!!.verificationState!!.name)
                    properties.putBoolean("has_company_vehicle", userMe.findPrimaryContact()!!.hasCompanyVehicle)
                    // The first company contact id becomes company_holding. An empty id list
                    // leaves that key unset.
                    val holding = userMe.getCompanyContactIds().firstOrNull()
                    if (null != holding)
                        properties.putString("company_holding", holding)
                }
                else {
                    properties.remove("company")
                    properties.remove("company_is_partner")
                    properties.remove("company_verification_state")
                    properties.remove("company_holding")
                    properties.putBoolean("has_company_vehicle", false)
                }

                // Territories
                if (userMe.getTerritoryNames().isNotEmpty()) {
                    // Territory names and ids are sent as two parallel arrays, and only when at
                    // least one name exists.
                    properties.putArray("territory", userMe.getTerritoryNames())
                    properties.putArray("territory_holding", userMe.getTerritoryIds())
                } else {
                    properties.remove("territory")
                    properties.remove("territory_holding")
                }

                // Branch campaign stored when the app was opened from a link
                val referral = settingsStore.getInstallReferralBranch()
                // This value was stored by BranchListener from a link's campaign. It is omitted
                // when null or empty.
                if (referral != null && referral.isNotEmpty()) {
                    properties.putString("install_referral_branch", referral)
                }

                properties.putBoolean("is_nonprofit_driver", userMe.termsAccepted)


                // Each enabled flag adds one alert name. For example, identityChecked and
                // phoneVerified both true give recommendation_alerts and marketing_alerts. When
                // the list is empty the key is removed instead of sending an empty array.
                val alerts: MutableList<String> = ArrayList()
                if (userMe.identityChecked) alerts.add("recommendation_alerts")
                if (userMe.privacyAccepted) alerts.add("assistance_alerts")
                if (userMe.phoneVerified) alerts.add("marketing_alerts")
                if (alerts.isNotEmpty()) {
                    properties.putStringArray("has_alerts_enabled", alerts.toTypedArray<String>())
                } else {
                    properties.remove("has_alerts_enabled")
                }
                // Transit pass tracking
                val pass: NorraLin? = userMe.location
                if (pass != null) {
                    properties.putString("transit_pass_state", userMe.location!!.state!!.name)
                } else {
                    properties.remove("transit_pass_state")
                }
                // Connected token providers
                if (userMe.tags.isNotEmpty()) {
                    properties.putStringArray("token_providers_connected", userMe.tags.toTypedArray())
                } else {
                    properties.remove("token_providers_connected")
                }
                properties.putString("driver_license", userMe.identityStatus.name)
                val bonus: FrenchDriverBonus? = userMe.insurance
                // Both bonus keys are set together from the insurance value or removed together
                // when it is null.
                if (bonus != null) {
                    properties.putBoolean("is_french_driver_bonus_eligible", userMe.insurance!!.isEligible)
                    properties.putString("sworn_statement", userMe.insurance!!.swornStatement.name)
                } else {
                    properties.remove("is_french_driver_bonus_eligible")
                    properties.remove("sworn_statement")
                }

                properties.putString("app_language", LocaleManager.getInstance(context).languageCode)
                // These three keys are removed on every call, whatever the profile holds.
                properties.remove("has_filter_enabled")
                properties.remove("prediction_disabled")
                properties.remove("install_referral_facebook")

                // Identify runs before the experiment fetch, and both use the same properties. The
                // fetch then blocks this coroutine until variants arrive or an error is logged.
                BelsavelApplication.amplitude.identify(properties.toMap())
                fetchAmplitudeExperiment(properties)
            }
        }
    }
}
