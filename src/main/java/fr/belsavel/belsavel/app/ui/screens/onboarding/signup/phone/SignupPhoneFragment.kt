/*
 * Collects a phone number for sign-up. Each submit or resend first gets a reCAPTCHA token for the
 * SIGNUP action, then passes it to the view model. When signupResult emits, the fragment logs an
 * analytics event and launches SecurityWallActivity. A RESULT_OK from that activity finishes this
 * screen and starts the next onboarding screen. Pressing back clears the stored sign-up request
 * and closes the host.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.config.SessionPrefs
import app.database.DatabaseManager
import app.model.SignupRequestBean
import onboarding.OnboardingNavigationUtil
import app.ui.binding.SignupPhoneBinding
import app.util.RecaptchaUtils
import com.google.android.recaptcha.RecaptchaAction
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SignupPhoneFragment : Hilt_SignupPhoneFragment(), View.OnClickListener,
    MenuProvider {

    @Inject
    lateinit var signupPhoneViewModelFactory: SignupPhoneViewModel.AssistedFactory

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var dbManager: DatabaseManager

    @Inject
    lateinit var recaptchaUtils: RecaptchaUtils

    private var _binding: SignupPhoneBinding? = null

    private val binding: SignupPhoneBinding
        get() = _binding!!

    private lateinit var signupPhoneViewModel: SignupPhoneViewModel

    private lateinit var verificationPhoneActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed.
        lifecycleScope.launch {
            recaptchaUtils.initClient()
        }

        // Result launchers must be registered before the fragment reaches STARTED, so registration
        // happens here rather than at launch time.
        verificationPhoneActivityLauncher = registerPhoneLauncher()

        // Tied to the fragment's lifecycle, so the callback goes away with it; back discards the
        // saved sign-up request instead of popping normally.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    sessionStore.clearSignupRequest()
                    activity?.finish()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SignupPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add menu provider with RESUMED state
        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        binding.button.setOnClickListener(this)

        // The bean may be null, because newInstance stores a nullable value; it is passed as is to
        // the factory.
        val signupRequestBean = arguments?.let {
            BundleCompat.getParcelable(it, "signup_request_bean", SignupRequestBean::class.java)
        }
        val factory = SignupPhoneViewModel.provideFactory(signupPhoneViewModelFactory, signupRequestBean)
        baseViewModel = ViewModelProvider(this, factory)[SignupPhoneViewModel::class.java]

        // The cast holds because the provider was keyed with SignupPhoneViewModel::class.java.
        signupPhoneViewModel = baseViewModel as SignupPhoneViewModel

        // Both observers use viewLifecycleOwner, so a re-created view does not add duplicate
        // observers.
        observeViewModel()
        observeSignupResult()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object Factory {

        /**
         * Stores the bean under the same key the activity reads, even when it is null.
         */
        fun newInstance(signupRequestBean: SignupRequestBean?): SignupPhoneFragment {
            val bundle = Bundle()
            bundle.putParcelable("signup_request_bean", signupRequestBean)
            val fragment = SignupPhoneFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Results other than RESULT_OK are ignored, which leaves the user on the phone screen.
     */
    private fun registerPhoneLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                activity?.finish()
                val nextIntent = OnboardingNavigationUtil.resolveNextScreen(
                    requireActivity(),
                    dbManager,
                    analyticsManager,
                    sessionStore,
                    SignupPhoneActivity::class
                )
                startActivity(nextIntent)
            }
        }

    private fun observeSignupResult() {
        // A non-null phone picks "register_phone"; otherwise "signup_select_phone_completed" is
        // logged. The result bean then goes to the security wall as "security_wall_bean" with
        // is_from_signup set to true.
        signupPhoneViewModel.signupResult.observe(viewLifecycleOwner) { signupResultBean ->
            val name = if (signupPhoneViewModel.phone != null) "register_phone" else "signup_select_phone_completed"

            analyticsManager.trackActionEvent(
                eventName = name
            )
            Intent(activity, SecurityWallActivity::class.java).apply {
                putExtra("security_wall_bean", signupResultBean)
                putExtra("is_from_signup", true)
            }.let(verificationPhoneActivityLauncher::launch)
        }

    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Only the resend item is reported as handled; unknown ones are left to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        R.id.menu_resend -> {
            lifecycleScope.launch {
                // The country code is read when the token callback runs, not when the item is
                // tapped.
                recaptchaUtils.getRecaptchaToken(RecaptchaAction.SIGNUP.action) { token ->
                    signupPhoneViewModel.resendCode(token, binding.phone.selectedCountryCode)
                }
            }
            // Reported as handled at once, before the token arrives.
            true
        }

        else -> false
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.button.id -> {
                lifecycleScope.launch {
                    // The country code and the number are both read at callback time, after the
                    // token arrives.
                    recaptchaUtils.getRecaptchaToken(RecaptchaAction.SIGNUP.action) { token ->
                        signupPhoneViewModel.submitPhone(
                            token,
                            binding.phone.selectedCountryCode,
                            binding.phone.phoneNumber
                        )
                    }
                }
            }

        }
    }

}
