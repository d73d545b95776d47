/*
 * Serves as the main screen: it checks the database version, then routes users without a session
 * token to a pending security wall or phone signup screen, and users with a token to another
 * screen depending on their profile. onCreate does not wait for that routing coroutine, so unless
 * the deeplink handler redirects, it still installs HomeFragment, refreshes widgets and schedules
 * push registration. The homeFragment reference is put into the saved state and restored from it,
 * with the fragment tag as a fallback. Back presses go to the fragment first, and the options menu
 * opens debug screens.
 */
package fr.belsavel.belsavel.app.ui.screens.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.config.SessionPrefs
import dagger.hilt.android.AndroidEntryPoint
import app.database.RegularRideTable
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.notifications.BelsavelRegistrationWorker
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessActivity
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory.SignUpWelcomeTerritoryActivity
import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugActivity
import fr.belsavel.belsavel.app.ui.screens.others.debug.DesignSystemActivity
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.ShareDetailsBean
import app.model.SignupRequestBean
import app.data.models.UserProfile.RideRole
import app.database.rebuild.RebuildDatabaseInteractor
import app.analytics2.RootingManager
import security.wall.SecurityWallRequestBean
import app.util.DateUtils
import app.util.Logger
import app.review.WidgetUtils
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class HomeActivity : HomeActivityBase() {

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var rebuildDatabaseInteractor: RebuildDatabaseInteractor

    @Inject
    lateinit var rootingManager: RootingManager

    /**
     * Stays null until showContent assigns it; onBackPressed and onSaveInstanceState both check
     * for null before using it.
     */
    private var homeFragment: HomeFragment? = null

    override fun getNavigationMode() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.instance.logVerbose("Tamed", "HomeActivity.onCreate()")

        // The launched block resumes after onCreate has returned whenever it suspends, so the
        // content set up below may already be visible when one of these screens starts.
        lifecycleScope.launch {
            rebuildDatabaseInteractor.checkDatabaseVersion()

            // Without a token, a pending security wall request wins over a signup request; if both
            // are null or expired, nothing is launched and the home content stays.
            if (!sessionStore.hasToken) {
                val securityWallRequest = getSecurityWallBean()
                val signupRequest = getSignupRequest()

                if (securityWallRequest != null) {
                    val onboardingSecurityWallIntent = Intent(applicationContext, SecurityWallActivity::class.java)
                    onboardingSecurityWallIntent.putExtra("security_wall_bean", securityWallRequest)
                    onboardingSecurityWallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(onboardingSecurityWallIntent)
                } else if (signupRequest != null) {
                    val signupPhoneIntent = Intent(applicationContext, SignupPhoneActivity::class.java)
                    signupPhoneIntent.putExtra("signup_request_bean", signupRequest)
                    signupPhoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(signupPhoneIntent)
                }
            } else if (!isGoBackToOnboardingNecessary()) {
                val intent = Intent(applicationContext, SignUpSuccessActivity::class.java)
                // Clearing the task removes this activity as well, and
                // overridePendingTransition(0, 0) suppresses the transition animation.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
            } else {
                val securityWallRequest = getSecurityWallBean()
                // With a token, only a pending request whose scope is phone reopens the security
                // wall; requests with any other scope are ignored here.
                if (securityWallRequest != null && securityWallRequest.scope == SecurityWallRequestBean.AuthScope.phone) {
                    val onboardingSecurityWallIntent = Intent(applicationContext, SecurityWallActivity::class.java)
                    onboardingSecurityWallIntent.putExtra("security_wall_bean", securityWallRequest)
                    onboardingSecurityWallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(onboardingSecurityWallIntent)
                }
            }
        }

        analyticsManager.onCreateMainActivity(this)

        // handleDeeplink returning true means it redirected, so the home content, widget refresh
        // and registration are skipped for this creation.
        if (!rootingManager.handleDeeplink(this)) {
            Logger.instance.logVerbose("Tamed", "HomeActivity.onCreate() no redirect, show HomeActivity")
            showContent(savedInstanceState, intent)
            setupNotifications()

            // Registration is scheduled only when checkPlayServices reports true.
            if (checkPlayServices()) {
                BelsavelRegistrationWorker.scheduleRegistration(applicationContext)
            }
        }
    }

    /**
     * Runs on the IO dispatcher and clears an expired request as a side effect. A request made 12
     * minutes ago is cleared and null is returned; one made 5 minutes ago is returned as is. The
     * == true test keeps the request when hasElapsedMinutes returns null.
     */
    private suspend fun getSecurityWallBean(): SecurityWallRequestBean? = withContext(Dispatchers.IO) {
        // A stored request older than 10 minutes is discarded
        sessionStore.securityWallRequest.let {
            if (it != null && DateUtils.hasElapsedMinutes(it.requestDate, 10) == true) {
                sessionStore.clearSecurityWallRequest()
                null
            } else {
                it
            }
        }
    }

    /**
     * Same pattern as getSecurityWallBean with a one-day limit: a 25-hour-old request is cleared
     * and null is returned.
     */
    private suspend fun getSignupRequest(): SignupRequestBean? = withContext(Dispatchers.IO) {
        sessionStore.signupRequest.let {
            if (it != null && DateUtils.hasElapsedMinutes(it.requestDate, 1_440) == true) { // 24 * 60 = 1_440min
                sessionStore.clearSignupRequest()
                null
            } else {
                it
            }
        }
    }

    /**
     * Returns false when the profile has an empty phone, when its role is unknown, or when no
     * regular ride is stored; the cases are tested in that order. It returns true when a ride
     * exists and none of the profile checks matched, including when the profile is still null. A
     * false result makes onCreate open SignUpSuccessActivity.
     */
    private suspend fun isGoBackToOnboardingNecessary(): Boolean = withContext(Dispatchers.IO) {
        // If this first read gives null, rebuildDatabaseInteractor.sendPromoCode is called and the
        // profile is read once more; there is no further retry.
        var userMe = userMeRepository.fetchProfile(false).getOrNull()
        if (userMe == null) {
            Logger.instance.logVerbose("Tamed", "checkIfGoBackToOnboardingIsNecessary rebuild database necessary")
            // If there is no UserMe, we try to rebuild the database
            rebuildDatabaseInteractor.sendPromoCode("HomeActivity.checkIfGoBackToOnboardingIsNecessary()")
            userMe = userMeRepository.fetchProfile(false).getOrNull()
        }
        // Only whether at least one ride exists matters, so firstOrNull is enough; it is null when
        // the table is empty.
        var regularRides = RegularRideTable.getAllRegularRides(dbManager).firstOrNull()

        when {
            userMe != null && TextUtils.isEmpty(userMe.phone) -> {
                Logger.instance.logVerbose("Tamed", "checkIfGoBackToOnboardingIsNecessary return false because user phone empty")
                false
            }    // user has no phone number
            userMe != null && RideRole.unknown == userMe.role -> {
                Logger.instance.logVerbose("Tamed", "checkIfGoBackToOnboardingIsNecessary return false because interest is unkwown")
                false
            }    // user has no ride role set
            regularRides == null -> {
                Logger.instance.logVerbose("Tamed", "checkIfGoBackToOnboardingIsNecessary return false because regular rides list is empty")
                false
            }    // regular rides is missing
            else -> true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.instance.logVerbose("Tamed", "HomeActivity.onDestroy()")
    }

    override fun onPause() {
        super.onPause()
        Logger.instance.logVerbose("Tamed", "HomeActivity.onPause()")
    }

    override fun onStop() {
        super.onStop()
        Logger.instance.logVerbose("Tamed", "HomeActivity.onStop()")
    }

    /**
     * canShowDialog runs each time the menu is built, and its return value is not used.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        canShowDialog()

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * savedInstanceState is null on first creation and also when called from onNewIntent, so a new
     * intent always builds a fresh HomeFragment from its extras.
     */
    private fun showContent(savedInstanceState: Bundle?, intent: Intent) {
        Logger.instance.logVerbose("Tamed", "HomeActivity.showContent")
        if (savedInstanceState == null) {
            Logger.instance.logVerbose("Tamed", "HomeActivity.showContent savedInstanceState == null")
            // Both tab positions default to -1 when the extra is absent.
            val homeFragmentViewPagerTabPosition = intent.getIntExtra("extra_view_pager_position_home", -1)
            val accountFragmentViewPagerTabPosition = intent.getIntExtra("extra_view_pager_position_account", -1)
            (intent.getSerializableExtra("extra_date_filter") as Date?)?.let { dateFilter -> settingsStore.setHubDateFilter(dateFilter.time) }

            if (!isFinishing) {
                homeFragment = HomeFragment.newInstance(homeFragmentViewPagerTabPosition, accountFragmentViewPagerTabPosition)

                Logger.instance.logVerbose("Tamed", "HomeActivity.showContent savedInstanceState == null homeFragment = $homeFragment")
                // Committing after the state has been saved throws IllegalStateException, so the
                // commit is skipped in that case, yet homeFragment still points to the fragment
                // that was not added.
                if (!supportFragmentManager.isStateSaved) {
                    // replace removes whatever fragment currently sits in R.id.container, so
                    // repeated calls keep a single HomeFragment.
                    supportFragmentManager.beginTransaction().replace(R.id.container, homeFragment!!, HOME_FRAGMENT_TAG).commit()
                    Logger.instance.logVerbose("Tamed", "HomeActivity.showContent savedInstanceState == null transaction homeFragment = $homeFragment")
                }
            }
        } else {
            Logger.instance.logVerbose("Tamed", "HomeActivity.showContent savedInstanceState != null")
            if (!supportFragmentManager.isStateSaved) {
                // This restores the reference stored by onSaveInstanceState under the same key, or
                // else finds it by its tag: from API 28 the state is saved after onStop, when
                // nothing was stored. It is not re-added because the fragment manager restores the
                // fragment itself.
                homeFragment = (supportFragmentManager.getFragment(savedInstanceState, STATE_HOME_FRAGMENT)
                    ?: supportFragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG)) as HomeFragment?
                Logger.instance.logVerbose("Tamed", "HomeActivity.showContent savedInstanceState != null homeFragment = $homeFragment")
            }
        }
    }

    /**
     * Refreshes the app widgets in a lifecycle-bound coroutine, which is cancelled if the activity
     * is destroyed first.
     */
    private fun setupNotifications() {
        lifecycleScope.launch {
            WidgetUtils.updateWidgets(this@HomeActivity)
        }
    }

    /**
     * Passing null as the saved state forces showContent to replace the fragment using the tab
     * positions and date filter of the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        analyticsManager.onNewIntentMainActivity(this)
        showContent(null, intent)
    }

    /**
     * The deeplink is checked again on every resume; unlike in onCreate, its result is ignored
     * here.
     */
    override fun onResume() {
        super.onResume()

        canShowDialog()
        rootingManager.handleDeeplink(this)
    }

    /**
     * The fragment has to be put into outState before super.onSaveInstanceState writes the bundle.
     * When the state is already saved this is skipped, and showContent then finds the fragment by
     * its tag.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (!supportFragmentManager.isStateSaved) {
            if (homeFragment != null) {
                supportFragmentManager.putFragment(outState, STATE_HOME_FRAGMENT, homeFragment!!)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The fragment gets the first chance: returnToHomeTab returning true consumes the back press;
     * otherwise the default behaviour runs.
     */
    override fun onBackPressed() {
        if (homeFragment != null) {
            if (homeFragment!!.returnToHomeTab()) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Each debug entry starts its screen and returns true; unknown ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.debug_activity -> {
                startActivity(Intent(this, DebugActivity::class.java))
                return true
            }
            R.id.debug_design_system -> {
                startActivity(Intent(this, DesignSystemActivity::class.java))
                return true
            }
            R.id.debug_mysponsorsuccess -> {
                startActivity(Intent(this, MySponsorSuccessActivity::class.java))
                return true
            }
            R.id.debug_slotmachine -> {
                startActivity(Intent(this, SlotMachineActivity::class.java))
                return true
            }
            R.id.debug_signup_welcome_territory -> {
                startActivity(Intent(this, SignUpWelcomeTerritoryActivity::class.java))
                return true
            }
            R.id.debug_socialsharing -> {
                // Fixed sample share details used to open the sharing screen with a filled-in
                // payload.
                val shareDetails =
                    ShareDetailsBean(
                        title = "Vous avez effectué plus de 10 court-voiturages :)",
                        desc = "L’équivalent de 50 chansons chantées devant un large public de fans",
                        imageUrl = "https://share.example/preprod/p/share-image.png",
                        url = "https://preprod.app.example/s/TESTCODE/?lang=fr",
                        kind = "10carpools",
                        pageTitle = "Camille a effectué plus de 10 court-voiturages :)"
                    )
                val intent = Intent(this, SocialSharingActivity::class.java)
                intent.putExtra("extra_share_details", shareDetails)
                startActivity(intent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * STATE_HOME_FRAGMENT is the bundle key used by putFragment and getFragment; HOME_FRAGMENT_TAG
     * is public so that other code can look up the fragment with findFragmentByTag.
     */
    companion object {
        private const val STATE_HOME_FRAGMENT = "state_fragment"
        const val HOME_FRAGMENT_TAG = "home_fragment_tag"
    }
}
