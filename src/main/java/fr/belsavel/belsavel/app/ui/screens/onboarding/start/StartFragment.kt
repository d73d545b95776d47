/*
 * Presents the onboarding start screen. It renders single sign-on buttons from the loaded provider
 * list, plays a timed intro animation, and routes taps to the login, sign-up, language or SSO
 * flows. Taps are blocked until two things hold: the footer animation's end listener has set
 * ready, and the view model reports remote config loaded. A blocked tap asks the view model to
 * fetch config with the view id, and observeClickRequests later replays that click. View model
 * LiveData then drives navigation to home, legal acceptance, a compliance dialog or cookie
 * clearing, while bus events received while resumed reload providers and restart the animation.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.start

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.webkit.CookieManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.config.AppSettings
import com.squareup.otto.Subscribe
import app.model4.TokenProviderEvent
import app.social.CustomizationProvider
import app.social.DefaultTokenProvider
import app.social.SocialProvider
import app.social.SsoButtonFactory
import app.ui.binding.StartScreenBinding
import app.util.ComplianceDialogs
import app.util.DeviceInfo
import app.util.InstanceHolder
import app.util.LocaleManager
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.help.changelanguage.ChangeLanguageActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.sso.SSOAuthenticationActivity
import javax.inject.Inject
import login.LoginViewModel as StartViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class StartFragment : Hilt_StartFragment(), View.OnClickListener {
    @Inject
    lateinit var settingsStore: AppSettings
    @Inject
    lateinit var languageUtils: LocaleManager

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access in this class
     * must run while the view exists.
     */
    private var binding: StartScreenBinding? = null
    private lateinit var startViewModel: StartViewModel
    private lateinit var ssoAuthenticationActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Stays false until the footer slide animation ends; resetViews sets it back to false each
     * time the intro animation restarts.
     */
    private var ready = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment reaches the started state.
        ssoAuthenticationActivityLauncher = registerSsoLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = StartScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Unregistering a subscriber that is not registered raises IllegalArgumentException; it is
        // swallowed so such a pause does not crash.
        try {
            InstanceHolder.instanceThreadEnforcer.unregister(this)
        } catch (_: IllegalArgumentException) {}
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so TokenProviderEvent reaches this fragment only
        // while it is resumed.
        InstanceHolder.instanceThreadEnforcer.register(this)
        ComplianceDialogs.bindDebugConfig(this, settingsStore, binding!!.formField)
    }

    @Subscribe
    fun onShowTokenProvider(showTokenProviderEvent: TokenProviderEvent) {
        // The view work is moved onto the UI thread; if the fragment has no activity, the event is
        // dropped.
        activity?.runOnUiThread { loadSsoProviders() }
    }

    @SuppressLint("DiscouragedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same provider list feeds both the rendered buttons and the customizations applied in
        // startIntroAnimations.
        val provider = SsoButtonFactory.loadProviders(
            requireContext(), settingsStore,
            checkDelivery = true, checkOptions = true
        )
        renderSsoButtons(SsoButtonFactory.toSocialProviders(provider))

        // Looked up by name at runtime; getIdentifier returns 0 when no such drawable exists,
        // which leaves the layout's own background in place.
        val backgroundResId = requireContext().applicationContext.resources.getIdentifier(
            "image_start_background", "drawable", requireContext().applicationContext.packageName
        )
        if (backgroundResId != 0) {
            binding!!.contentLayout.setBackgroundResource(backgroundResId)
        }

        // Shows the current language code in upper case, for example "fr" becomes "FR".
        binding!!.primaryButton.text = languageUtils.languageCode.uppercase()
        binding!!.primaryButton.setOnClickListener(this)
        binding!!.secondaryButton.setOnClickListener(this)
        binding!!.tertiaryButton.setOnClickListener(this)
        binding!!.labelView.setOnClickListener(this)

        showUnsupportedNotice()
        // Scoped to this fragment, so the view model lives as long as the fragment rather than its
        // activity.
        baseViewModel = ViewModelProvider(this)[StartViewModel::class.java]
        startViewModel = baseViewModel as StartViewModel
        startViewModel.initialize()
        observeViewModel()
        observeLoginCompleted()
        observeLegalAcceptRedirect()
        observeLoginRedirect()
        observeClickRequests()
        observeClearCookies()
        startIntroAnimations(provider)
    }

    override fun onClick(v: View) {
        // Clicks are only handled once the view model is loaded and the intro animation is done
        if (!startViewModel.isRemoteConfigLoaded() || !ready) {
            // The id is handed over so that, once config arrives, the view model can emit it back
            // and observeClickRequests performs this same click again.
            startViewModel.fetchRemoteConfig(v.id)
            return
        }
        if (v.id == binding!!.secondaryButton.id) {
            analyticsManager.trackActionEvent("click_splash_login")
            startActivity(Intent(activity, LoginActivity::class.java))
        } else if (v.id == binding!!.tertiaryButton.id) {
            analyticsManager.trackActionEvent("click_splash_register")
            startActivity(Intent(activity, SignUpLegalDocumentAcceptActivity::class.java))
        } else if (v.id == binding!!.primaryButton.id) {
            val eventData = JSONObject().apply {
                put("from", "start")
                // When no language has been saved, the event records "default".
                put("app_language", languageUtils.getSavedLanguage() ?: "default")
            }
            analyticsManager.trackActionEvent("change_app_language_start", eventData)
            startActivity(Intent(activity, ChangeLanguageActivity::class.java))
        } else if (v.id == binding!!.labelView.id) {
            InfoDialog.create(
                cancelOnTouchOutside = false,
                imageRes = R.drawable.image_injections_info,
                titleString = getString(R.string.injections_info_title, "Ta’Med"),
                descString = getString(R.string.injections_info_description, "Ta’Med")
            )
                .show(childFragmentManager, "javaClass")
        } else if (v.id == binding!!.logoImage.id) {
        } else if (v.id == binding!!.iconImage.id) {
        }
    }

    private fun resetViews() {
        // Blocks clicks again until the new run's footer animation finishes.
        ready = false
        binding!!.contentLayout.clipChildren = false
        binding!!.actionsLayout.clipChildren = false
        binding!!.bannerLayout.clipChildren = false

        binding!!.logoImage.apply {
            // Listeners from the previous run are detached, so a stale animation cannot show the
            // language button or re-enable buttons mid-restart.
            animation?.setAnimationListener(null)
            clearAnimation()
            (drawable as AnimationDrawable?)?.apply {
                stop()
                // Rewinds the frame animation to its first frame so the delayed start in
                // startIntroAnimations begins from the start.
                selectDrawable(0)
            }
        }

        binding!!.footerLayout.animation?.setAnimationListener(null)
        binding!!.footerLayout.clearAnimation()
        for (v in arrayOf(
            binding!!.frameContainer,
            binding!!.iconImage,
            binding!!.optionsLayout
        )) {
            v.clearAnimation()
            // These views are hidden at each reset; the language button below is shown again only
            // through showLanguageButton.
            v.visibility = View.GONE
        }
        binding!!.primaryButton.apply {
            clearAnimation()
            visibility = View.GONE
        }
    }

    private fun createSlideOutAnimation(
        startTarget: RotationAnimation?, endTarget: RotationAnimation?, alphaAnimation: AlphaAnimation?
    ): TranslateAnimation {
        // Values are fractions of the view's own size: the logo starts 80% of its height below its
        // place and slides up into it. With a 2600 ms offset and 800 ms duration, it ends about
        // 3400 ms after start.
        val translateAnimation = SlideAnimation(
            0f, 0f, 0.8f, 0f
        ).apply {
            startOffset = 2600L
            duration = 800L
            fillAfter = true
        }
        // When this slide ends, FadeInListener fades in the language button.
        translateAnimation.setAnimationListener(FadeInListener(startTarget, endTarget, alphaAnimation))
        return translateAnimation
    }

    private fun createFooterSlideAnimation(): TranslateAnimation {
        // The footer starts one full height below its place and uses the same 2600 + 800 ms
        // timing. Its end, about 3400 ms in, is what enables the buttons.
        return SlideAnimation(
            0.0f, 0.0f, 1.0f, 0.0f
        ).apply {
            startOffset = 2600L
            duration = 800L
            setAnimationListener(EnableButtonsListener())
        }
    }

    private fun createFadeInAnimationSet(): AnimationSet {
        // The fade-in runs from 500 ms to 1300 ms after it starts, and fillAfter keeps the final
        // full opacity.
        return AnimationSet(false).apply {
            addAnimation(AlphaAnimation(0.0f, 1.0f).apply {
                startOffset = 500
                duration = 800
            })
            fillAfter = true
        }
    }

    private fun createSlideUpAnimation(): TranslateAnimation {
        // Moves the view by one full height downward between 500 and 2000 ms; fillAfter keeps it
        // at that shifted position.
        return SlideAnimation(0.0f, 0.0f, 0.0f, 1.0f).apply {
            startOffset = 500
            duration = 1500
            fillAfter = true
        }
    }

    private fun createSlideDownAnimation(): TranslateAnimation {
        // Moves the view by one full height upward, -1.0 of its own height, over the same 500 to
        // 2000 ms window.
        return SlideAnimation(0.0f, 0.0f, 0.0f, -1.0f).apply {
            startOffset = 500
            duration = 1500
            fillAfter = true
        }
    }

    private fun startIntroAnimations(list: List<CustomizationProvider>) {
        // The reset comes first, so a restart triggered by loadSsoProviders begins from hidden
        // views and blocked clicks.
        resetViews()
        val slideDownAnimation: TranslateAnimation = createSlideDownAnimation()
        val slideUpAnimation: TranslateAnimation = createSlideUpAnimation()
        for (customizationProvider in list) {
            // Customizations are applied before any animation starts.
            customizationProvider.applyCustomization()
        }
        val slideOutAnimation = createSlideOutAnimation(null, null, null)
        val footerSlideAnimation = createFooterSlideAnimation()

        binding!!.topView.startAnimation(slideDownAnimation)
        binding!!.bottomView.startAnimation(slideUpAnimation)
        // Starts the logo's frame animation 1000 ms in; isAdded skips this if the fragment has
        // been detached in the meantime.
        Handler().postDelayed({
            if (isAdded) (binding!!.logoImage.drawable as AnimationDrawable?)?.start()
        }, 1000)
        binding!!.logoImage.startAnimation(slideOutAnimation)
        binding!!.footerLayout.startAnimation(footerSlideAnimation)
    }

    private fun showUnsupportedNotice() {
        // The notice is shown only when the device is not reported as rooted; the string is parsed
        // as HTML before display.
        if (!DeviceInfo.getInstance(requireContext()).isRooted()) {
            binding!!.labelView.text = Html.fromHtml(getString(R.string.injections_info_url))
            binding!!.labelView.visibility = View.VISIBLE
        }
    }

    private fun showLanguageButton() {
        binding!!.primaryButton.apply {
            startAnimation(createFadeInAnimationSet())
            visibility = View.VISIBLE
        }
    }

    private class RotationAnimation protected constructor() : RotateAnimation(0.0f, 0.0f)

    /**
     * Runs when the logo slide ends and fades in the language button; onAnimationEnd is the only
     * callback with code.
     */
    private inner class FadeInListener(
        private var startTarget: RotationAnimation?,
        private var endTarget: RotationAnimation?,
        private val fadeAnimation: AlphaAnimation?
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            showLanguageButton()
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * All four values use RELATIVE_TO_SELF, so 1.0 means one whole width or height of the animated
     * view.
     */
    private class SlideAnimation(fromX: Float, toX: Float, fromY: Float, toY: Float) :
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            fromX,
            Animation.RELATIVE_TO_SELF,
            toX,
            Animation.RELATIVE_TO_SELF,
            fromY,
            Animation.RELATIVE_TO_SELF,
            toY
        )

    private fun renderSsoButtons(provider: List<SocialProvider>) {
        /**
         * Old buttons are removed first, so re-rendering after a provider reload does not
         * duplicate them.
         */
        binding!!.bottomLayout.removeAllViews()
        for (socialProvider in provider) {
            val button = SsoButtonFactory.createButton(requireContext(), socialProvider)
            button.setOnClickListener {
                onSsoButtonClicked(socialProvider, button, it)
            }
            binding!!.bottomLayout.addView(button)
        }
    }

    private fun onSsoButtonClicked(tokenProvider: SocialProvider, ssoButton: MaterialButton, v: View) {
        // Uses the same gate as onClick, keyed by the generated button's id, so the click can be
        // replayed after config loads.
        if (!startViewModel.isRemoteConfigLoaded() || !ready) {
            startViewModel.fetchRemoteConfig(ssoButton.id)
            return
        }
        // The default provider is matched by id against a new DefaultTokenProvider. It skips the
        // web activity and fetches its token in a lifecycle-bound coroutine.
        if (tokenProvider.getId() == DefaultTokenProvider().getId()) {
            lifecycleScope.launch {
                DefaultTokenProvider.fetchToken(requireContext()) {
                    startViewModel.loginWithGrantToken(DefaultTokenProvider(), it)
                }
            }
            return
        }
        val ssoIntent = Intent(activity, SSOAuthenticationActivity::class.java).apply {
            // The provider travels with the intent under the same key that registerSsoLauncher
            // reads back from the result.
            putExtra("url", SsoButtonFactory.buildSsoUrl(settingsStore, tokenProvider))
            putExtra("extra_token_provider_with_sso", tokenProvider)
        }
        ssoAuthenticationActivityLauncher.launch(ssoIntent)
    }

    private fun registerSsoLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is not checked. Any result carrying data is parsed, and a missing
            // provider or token ends the callback without action.
            it.data?.apply {
                val provider = IntentCompat.getParcelableExtra(
                    this, "extra_token_provider_with_sso", SocialProvider::class.java
                ) ?: return@registerForActivityResult
                // Each provider names its own extra key for the returned token.
                val token = getStringExtra(provider.getExtraKey()) ?: return@registerForActivityResult
                startViewModel.loginWithGrantToken(provider, token)
            }
        }
    }

    private fun loadSsoProviders() {
        val provider = SsoButtonFactory.loadProviders(
            requireContext(), settingsStore, checkDelivery = true, checkOptions = true
        )
        renderSsoButtons(SsoButtonFactory.toSocialProviders(provider))
        // Restarting the intro also resets the views, so clicks stay blocked until the new footer
        // animation ends.
        startIntroAnimations(provider)
    }

    /**
     * Observes the completion of the login process
     */
    private fun observeLoginCompleted() {
        // Finishes the host activity and starts home with NEW_TASK and CLEAR_TASK, so back cannot
        // return to onboarding.
        startViewModel.getLoginSuccess().observe(viewLifecycleOwner) { tokenProvider ->
            analyticsManager.trackUserProperties()
            val eventData = JSONObject().apply {
                put("provider", tokenProvider.getId())
            }
            analyticsManager.trackActionEvent("login_completed", eventData)
            activity?.finish()
            startActivity(Intent(activity, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }
    }

    /**
     * Opens the legal document acceptance screen with the token provider and its issued token.
     */
    private fun observeLegalAcceptRedirect() {
        // The emitted value is destructured into provider and token, which are passed under the
        // keys the legal acceptance screen receives.
        startViewModel.getPendingLogin().observe(viewLifecycleOwner) { (tokenProvider, token) ->
            startActivity(Intent(activity, SignUpLegalDocumentAcceptActivity::class.java).apply {
                putExtra("extra_token_provider_with_sso", tokenProvider)
                putExtra("extra_issued_token", token)
            })
        }
    }

    private fun observeLoginRedirect() {
        // Every emission shows the compliance dialog on the host activity.
        startViewModel.getAccountSuspended().observe(viewLifecycleOwner) {
            ComplianceDialogs.showComplianceDialog(requireActivity())
        }
    }

    /**
     * Performs a click on the view whose id is emitted.
     */
    private fun observeClickRequests() {
        startViewModel.getRemoteConfigValue().observe(viewLifecycleOwner) {
            // Closes the loop started by fetchRemoteConfig(id). If the emitted id is not in this
            // view tree, findViewById returns null and nothing happens.
            binding!!.root.findViewById<View>(it)?.performClick()
        }
    }

    private fun observeClearCookies() {
        startViewModel.getLoginError().observe(viewLifecycleOwner) {
            // On login error, all web cookies are removed and flushed to storage, so the next SSO
            // web session starts without stored cookies.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
    }

    private inner class EnableButtonsListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            // The only place ready becomes true, which is what opens the click gates in onClick
            // and onSsoButtonClicked.
            ready = true
            binding!!.secondaryButton.isEnabled = true
            binding!!.tertiaryButton.isEnabled = true
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    companion object {
        fun newInstance(): StartFragment {
            return StartFragment()
        }
    }
}
