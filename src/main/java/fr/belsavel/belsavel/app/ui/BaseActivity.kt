/*
 * Provides a base activity that screens extend: it takes its services by injection, inflates an
 * app-bar layout as its content, and reacts to app-wide events with dialogs and navigation.
 * onCreate must finish before anything else runs, because it inflates the binding and builds the
 * dialogs and the two anonymous subscriber objects. onResume then registers those subscribers on
 * two InstanceHolder buses, and onPause removes them, so events are handled only while the
 * activity is resumed. Subclasses shape the toolbar, status bar and disconnect dialog by
 * overriding getNavigationMode, isFullscreen and canShowDialog. The title setters and
 * loadProfilePicture each switch the label, title, header and footer views of the same binding.
 */
package fr.belsavel.belsavel.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.AppBarScreenBinding
import app.database.DatabaseManager
import app.database.MatchTableDao
import dialogs.InfoDialog
import dialogs.MatchFoundDialog
import events.AppInForegroundEvent
import app.model4.ComeFrom
import app.model4.ErrorReport
import app.model4.PageName
import app.model4.SettingsSyncEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.PromoCodeConflictException
import fr.belsavel.belsavel.app.exceptions.PromoCodeInvalidException
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessActivity
import fr.belsavel.belsavel.app.ui.screens.help.help.HelpActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import app.database.rebuild.SessionLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsManager
import app.analytics2.ImageManager
import org.json.JSONObject
import app.model.ReferralRequest.ReferralKind
import app.ride.LocalStorage
import app.config.AppSettings
import app.util.DialogStyler
import app.util.InstanceHolder
import app.util.Logger
import app.util.UxCamManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.squareup.otto.Subscribe
abstract class BaseActivity : InjectableActivity() {
    @Inject
    lateinit var logoutInteractor: SessionLifecycle

    companion object

    @Inject
    public lateinit var userMeRepository: LocalStorage

    @Inject
    public lateinit var analyticsManager: AnalyticsManager

    @Inject
    public lateinit var recordSessionUtils: UxCamManager

    @Inject
    public lateinit var imageManager: ImageManager

    @Inject
    public lateinit var dbManager: DatabaseManager

    @Inject
    public lateinit var settingsStore: AppSettings

    private var appEventSubscriber: Any? = null

    private var sessionEventSubscriber: Any? = null

    /**
     * Assigned only in onCreate, so calling setTitle, setToolbarTitle or loadProfilePicture before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private  lateinit var binding: AppBarScreenBinding
    private var disconnectDialog: AlertDialog? = null
    private var drivingSafetyInfoFragment: InfoDialog? = null
    private var genericDialog: AlertDialog? = null
    private var promptFragment: MatchFoundDialog? = null

    /**
     * The dialog cannot be cancelled, so the only way to close it is the OK button, and that
     * button logs the user out.
     */
    private fun setupDisconnectDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(R.string.disconnect_img_dialog)
        dialogBuilder.setPositiveButton(R.string.ok) { dialog, which ->
            onDisconnectDialogClick(dialog, which)

        }
        dialogBuilder.setCancelable(false)
        disconnectDialog = dialogBuilder.create()
    }

    private fun onDisconnectDialogClick(dialog: DialogInterface, which: Int) {
        logout("automatic_disconnect_dialog")
    }

    private fun setupDrivingSafetyInfoFragment() {
        drivingSafetyInfoFragment = InfoDialog.factory.create(R.string.driving_safety_img_dialog_title, R.string.driving_safety_img_dialog_content, imageRes = R.drawable.ureapi_image_choice_image)
    }

    private fun initPromptFragment() {
        promptFragment = MatchFoundDialog.newInstance()
    }

    private fun createGenericDialog() {
        genericDialog = AlertDialog.Builder(this).create()
    }

    /**
     * An anonymous or local subclass has no canonical name, so the null case falls back to false
     * and that class is not treated as an onboarding screen.
     */
    private val isOnboardingScreen: Boolean
        get() = javaClass.canonicalName?.contains("onboarding") ?: false

    private fun navigateToStart() {
        val startActivityIntent = Intent(this, StartActivity::class.java).apply {
            // Together these flags clear the whole task, so StartActivity becomes the only
            // activity and Back cannot return to this screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(startActivityIntent)
    }

    private fun hideActionBarNavigation() {
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Unlike showToolbar, this leaves the home and up settings as they are and only hides the bar
     * and its divider.
     */
    private fun hideToolbar() {
        supportActionBar?.hide()
        binding.divider.visibility = View.GONE
    }

    private fun showToolbar() {
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.divider.visibility = View.VISIBLE
    }

    private fun setupTransparentStatusBar() {
        window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The layout flags let content draw under the status bar, and the transparent colour lets
        // that content show through.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    }

    /**
     * logOut runs in a coroutine, while navigateToStart runs at once, so navigation does not wait
     * for the logout call to return.
     */
    fun logout(comeFrom: String) {
        lifecycleScope.launch {
            logoutInteractor.logOut(comeFrom)
        }
        navigateToStart()
    }

    private fun showPromptFragment() {
        // -999L marks the absence of a pending redirect
        if (!settingsStore.getMatchFoundDialogSeen() && settingsStore.getMatchFoundDialogRedirectTime() != -999L) {
            // All four conditions must hold: the prompt was not seen, a redirect time is pending,
            // the fragment is not already added, and the screen is not an onboarding screen. The
            // seen flag is set before show, so a later SettingsSyncEvent or foreground event does
            // not show the prompt again.
            promptFragment?.let {
                if (!it.isAdded && !isOnboardingScreen) {
                    settingsStore.setMatchFoundDialogSeen(true)
                    val manager = supportFragmentManager
                    val transaction = manager.beginTransaction()
                    transaction.addToBackStack(null)
                    promptFragment?.show(transaction, "dialog")
                }
            }
        }
    }

    private fun initEventSubscribers() {
        // Registered on instanceThreadEnforcer in onResume. It handles match-found, promo-code and
        // flash-info events.
        sessionEventSubscriber = object : Any() {
            @Subscribe
            fun onMatchFoundEvent(matchFoundEvent: SettingsSyncEvent) {
                this@BaseActivity.showPromptFragment()
            }

            @Subscribe
            fun onPromoCodeEvent(promoCodeEvent: ErrorReport?) {
                // The event is ignored when it is null or the generic dialog is already showing.
                // Because genericDialog is created in onCreate, the isShowing check is false only
                // while the dialog is hidden.
                if (genericDialog?.isShowing == false && promoCodeEvent != null) {
                    when (promoCodeEvent.category) {
                        // A referral with no throwable counts as a success and opens the
                        // sponsor-success screen. Conflict and invalid errors each get their own
                        // message, and any other throwable gets the unknown-error message.
                        ReferralKind.referral -> {
                            if (promoCodeEvent.throwable == null) {
                                startBranchActivity(MySponsorSuccessActivity::class.java, null)
                            } else if (promoCodeEvent.throwable is PromoCodeConflictException) {
                                postGenericMessage(this@BaseActivity.getString(R.string.sponsor_code_error_redemption))
                            } else if (promoCodeEvent.throwable is PromoCodeInvalidException) {
                                postGenericMessage(this@BaseActivity.getString(R.string.sponsor_code_error_tmtp))
                            } else {
                                postGenericMessage(this@BaseActivity.getString(R.string.sponsor_code_unknown_error))
                            }
                        }
                        // This branch always opens PromoCodesActivity. The error id depends on the
                        // throwable: for example, a PromoCodeInvalidException passes
                        // promo_code_invalid_message, while no throwable or an unmatched one
                        // passes null, so no error_message extra is added.
                        ReferralKind.other -> {
                            startBranchActivity(
                                PromoCodesActivity::class.java,
                                when {
                                    (promoCodeEvent.throwable is PromoCodeConflictException) -> R.string.sponsor_link_error_redemption
                                    (promoCodeEvent.throwable is PromoCodeInvalidException) -> R.string.promo_code_invalid_message
                                    else -> null
                                }
                            )
                        }
                        else -> return
                    }
                }
            }

            private fun postGenericMessage(message: String) {
                // Posting to the main looper makes the dialog show on the main thread, whatever
                // thread delivered the event.
                val handler = Handler(Looper.getMainLooper())
                handler.post { showGenericMessage(message) }
            }

            private fun showGenericMessage(message: String) {
                genericDialog?.setMessage(message)
                // The same dialog instance is reused, so each call replaces its message and
                // positive button. The click handler is empty, so the button only closes the
                // dialog.
                genericDialog?.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok)) { dialog, which ->
                    onGenericDialogClick(dialog, which)
                }
                genericDialog?.show()
                // Styling is applied after show.
                DialogStyler.instance.styleDialog(baseContext, genericDialog)
            }

            private fun onGenericDialogClick(dialog: DialogInterface, which: Int) {
            }

            // Every activity opened from here gets come_from set to branch_link. The error_message
            // extra is added only when an id is given.
            private fun startBranchActivity(activity: Class<out Activity>, errorMessageId: Int?) {
                val intent = Intent(this@BaseActivity, activity)
                intent.putExtra("come_from", "branch_link")
                if (errorMessageId != null) {
                    intent.putExtra("error_message", errorMessageId)
                }
                this@BaseActivity.startActivity(intent)
            }

            @Subscribe
            fun onShowFlashInfoEvent(pageName: PageName) {
                val intent = Intent(this@BaseActivity, WebViewActivity::class.java)
                intent.putExtra("flash_info_page_name", pageName.pageName)
                this@BaseActivity.startActivity(intent)
            }
        }

        // Registered on InstanceHolder.instance in onResume. Each foreground event checks the
        // driving-safety dialog first and then the match-found prompt.
        appEventSubscriber = object : Any() {
            @Subscribe
            fun onAppInForegroundEvent(appInForegroundEvent: AppInForegroundEvent) {
                showDrivingSafetyInfoIfNeeded()
                this@BaseActivity.showPromptFragment()
            }

            @Subscribe
            fun onUnauthorizedEvent(event: ComeFrom) {
                // The unauthorized event is tracked every time, even when the disconnect dialog is
                // not shown.
                val properties = JSONObject()
                properties.put("come_from", event.comeFrom)
                analyticsManager.trackActionEvent("unauthorized_event", properties)
                // The dialog is shown only when it is not already showing and the subclass's
                // canShowDialog allows it.
                if (disconnectDialog?.isShowing == false && canShowDialog()) {
                    disconnectDialog?.show()
                    DialogStyler.instance.styleDialog(baseContext, disconnectDialog)
                }
            }

            private fun showDrivingSafetyInfoIfNeeded() {
                // There is no seen flag here, unlike the match prompt. The dialog can come back on
                // every foreground event while the DAO reports the driver as driving and the
                // fragment is not added.
                if (MatchTableDao.instance.isDriverDriving(dbManager)) {
                    drivingSafetyInfoFragment?.let {
                        if (!it.isAdded) {
                            val manager = supportFragmentManager
                            val transaction = manager.beginTransaction()
                            transaction.addToBackStack(null)
                            drivingSafetyInfoFragment?.show(transaction, "drivingSafetyInfoDialog")
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated first, because the toolbar setup and the title helpers below use it.
        binding = AppBarScreenBinding.inflate(layoutInflater)

        this@BaseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        createGenericDialog()
        setupDisconnectDialog()
        setupDrivingSafetyInfoFragment()
        initPromptFragment()
        // The subscribers are created here, before onResume registers them. Both lifecycle methods
        // rely on the subscribers being non-null.
        initEventSubscribers()
        setupSystemBars()

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Mode 0 hides the action bar and divider, mode 1 turns off home and up, and mode 2 (the
        // default) turns them on and shows the divider. Any other value leaves the action bar
        // unchanged.
        when (getNavigationMode()) {
            0 -> hideToolbar()
            1 -> hideActionBarNavigation()
            2 -> showToolbar()
        }
        if (isFullscreen()) {
            setupTransparentStatusBar()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Every screen gets the Help item, shown as an action, and it opens HelpActivity.
        menu.add(Menu.NONE, R.id.help_item, Menu.NONE, getString(R.string.help)).setIcon(R.drawable.ic_help_outline).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // An IllegalStateException from onBackPressed is swallowed, and the item is still
                // reported as handled.
                try {
                    onBackPressed()
                } catch (ise: IllegalStateException) {
                    /* suppress **/
                }
                return true
            }
            R.id.help_item -> {
                startActivity(Intent(this, HelpActivity::class.java))
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        try {
            // This mirrors the register calls in onResume. An IllegalArgumentException from either call
            // is ignored, so super.onPause() is always reached.
            InstanceHolder.instance.unregister(appEventSubscriber)
        } catch (ilae: IllegalArgumentException) {
            /* suppress **/
        }
        try {
            InstanceHolder.instanceThreadEnforcer.unregister(sessionEventSubscriber)
        } catch (ilae: IllegalArgumentException) {
            /* suppress **/
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registration here pairs with unregistration in onPause, so neither subscriber gets
        // events while the activity is paused.
        InstanceHolder.instance.register(appEventSubscriber)
        InstanceHolder.instanceThreadEnforcer.register(sessionEventSubscriber)
    }

    override fun setTitle(titleId: Int) {
        binding.topbarDefaultTitleTextView.setText(titleId)
        // Setting a title hides the label and header and shows titleView instead.
        binding.labelView.setVisibility(View.GONE)
        binding.titleView.setText(titleId)
        binding.headerLayout.setVisibility(View.GONE)
    }

    /**
     * This shows the label and hides the header, but unlike setTitle it does not change titleView
     * or the top bar title.
     */
    fun setToolbarTitle(title: CharSequence) {
        binding.labelView.text = title
        binding.labelView.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.GONE
    }

    private fun setupSystemBars() {
        // setupTransparentStatusBar sets this same flag again when the screen is fullscreen.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    open fun getNavigationMode(): Int {
        return 2
    }

    /**
     * This check guards only the disconnect dialog that follows an unauthorized event.
     */
    open fun canShowDialog(): Boolean {
        return true
    }

    /**
     * This makes the same view changes as the Int overload, and it also passes the top bar title
     * view to occludeView, which the Int overload does not.
     */
    override fun setTitle(title: CharSequence) {
        binding.topbarDefaultTitleTextView.setText(title)
        recordSessionUtils.occludeView(binding.topbarDefaultTitleTextView)
        binding.labelView.setVisibility(View.GONE)
        binding.titleView.setText(title)
        binding.headerLayout.setVisibility(View.GONE)
    }

    /**
     * When true, onCreate calls setupTransparentStatusBar after the toolbar setup.
     */
    open fun isFullscreen(): Boolean {
        return false
    }

    /**
     * Returns true only for SUCCESS. Any other status returns false, after either showing the
     * dialog from getErrorDialog, when isUserResolvableError accepts the status, or logging.
     */
    protected fun checkPlayServices(): Boolean {
        var playServicesAvailability = GoogleApiAvailability.getInstance()
        var playServicesStatus: Int = playServicesAvailability.isGooglePlayServicesAvailable(this)
        if (playServicesStatus == ConnectionResult.SUCCESS) {
            return true
        }
        if (playServicesAvailability.isUserResolvableError(playServicesStatus)) {
            var errorDialog: Dialog? = playServicesAvailability.getErrorDialog(this, playServicesStatus, 9547)
            errorDialog?.show()
        } else {
            Logger.instance.logInfo("Tamed", "This device is not supported.")
        }
        return false
    }

    /**
     * The header is shown and the footer hidden straight away, before the profile loads. The logo
     * replaces titleView only when the partner's topBarLogoUrl is present and not empty; otherwise
     * the views keep this state.
     */
    public fun loadProfilePicture() {
        binding.footerLayout.visibility = View.GONE
        binding.headerLayout.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // getOrThrow throws when the fetch fails, but the catch below handles only
                // NullPointerException.
                val me = userMeRepository.fetchProfile(false).getOrThrow()
                me.findTerritoryContact()?.partner?.topBarLogoUrl?.let {
                    if (it.isNotEmpty()) {
                        imageManager.loadImage(it, binding.avatarImage)
                        binding.titleView.visibility = View.GONE
                    }
                }
            } catch (ignored: NullPointerException) {
            }
        }
    }
}
