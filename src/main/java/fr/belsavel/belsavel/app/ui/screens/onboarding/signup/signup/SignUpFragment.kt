/*
 * Collects the sign-up form and sends it to SignUpViewModel along with a reCAPTCHA token, then
 * reacts to the view model's result events. A submission can start from the submit button, from
 * the send action on the fourth field, or from any menu item. Each path sets loading, asks
 * RecaptchaUtils for a SIGNUP token inside lifecycleScope, and calls the view model from the token
 * callback. The marketing opt-in flag is read from the arguments written by newInstance, so
 * requireArguments() throws if the fragment was built without them. signupViewModel is assigned in
 * onViewCreated, so the observers and submissions all depend on that having run first.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.recaptcha.RecaptchaAction
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SignUpBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneActivity
import fr.belsavel.belsavel.app.ui.views.SendListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.config.AppSettings
import app.util.ComplianceDialogs
import app.util.DeviceInfo
import app.util.DialogStyler
import app.util.RecaptchaUtils
import viewmodel.SignUpViewModel

@AndroidEntryPoint
class SignUpFragment : Hilt_SignUpFragment(), View.OnClickListener, MenuProvider, SendListener {
    /**
     * Holds the view binding only between onCreateView and onDestroyView, so the fragment does not
     * keep the view alive after it is destroyed.
     */
    private var _binding: SignUpBinding? = null
    @Inject
    lateinit var recaptchaUtils: RecaptchaUtils;

    private lateinit var signupViewModel: SignUpViewModel
    @Inject lateinit var settingsStore: AppSettings;

    /**
     * Throws if used outside that window, for example from a callback that fires after
     * onDestroyView.
     */
    private val binding
        get() = _binding!!

    companion object {
        /**
         * The same key is used to write the argument in newInstance and to read it in submit and
         * onMenuItemSelected.
         */
        private const val PREFS_NOTIF_MARKETING = "pref_notifications_marketing"

        fun newInstance(isOptInPrechecked: Boolean): SignUpFragment {
            val fragment = SignUpFragment()
            val args = Bundle()
            args.putBoolean(PREFS_NOTIF_MARKETING, isOptInPrechecked)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onSendPressed() {
        submit()
    }

    override fun onClick(view: View) {
        if (view.id == binding.submitButton.id)
            submit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts obtaining the reCAPTCHA client when the fragment is created, before any
        // submission; the result is discarded here.
        lifecycleScope.launch { recaptchaUtils.getClient() }
    }

    /**
     * Inflates nothing, but onMenuItemSelected still runs for whatever items the host activity
     * provides.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SignUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the register_license_create_account item sets this to true; any other item id
        // starts the same menu sign-up with false.
        val isLicensePlate = menuItem.itemId == R.id.register_license_create_account
        val isOptInPrechecked = requireArguments().getBoolean(PREFS_NOTIF_MARKETING)

        signupViewModel.setLoading(true)

        lifecycleScope.launch {
            recaptchaUtils.getRecaptchaToken(
                RecaptchaAction.SIGNUP.action
            ) { token ->
                signupViewModel.signUpFromMenu(
                    token,
                    isLicensePlate,
                    isOptInPrechecked
                )
            }
        }
        // Returns true for every item, so each selection is treated as consumed.
        return true
    }

    override fun onResume() {
        super.onResume()

        // Debug config view
        ComplianceDialogs.bindDebugConfig(this, settingsStore, binding.footer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Setup
        binding.fourthField.editText.setOnEditTextSendListener(this)
        binding.submitButton.setOnClickListener(this)
        // The view model is stored in the inherited baseViewModel first, then cast; it must be
        // assigned before the observe calls below read signupViewModel.
        baseViewModel = ViewModelProvider(this)[SignUpViewModel::class.java]
        signupViewModel = baseViewModel as SignUpViewModel

        observeViewModel()

        observeForbiddenDomain()
        observeTitledError()
        observeErrorDialog()
        observeSignupSuccess()
    }

    private fun observeForbiddenDomain() {
        signupViewModel.forbiddenDomainEvent.observe(viewLifecycleOwner) { forbiddenDomain ->
            val message = getString(R.string.error_signup_password_email_domain).format(forbiddenDomain)
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(message)
                .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
            val dialog = builder.create()
            dialog.show()
            // Styling is applied after show().
            DialogStyler.styleDialog(context, dialog)
        }
    }

    private fun observeErrorDialog() {
        signupViewModel.errorDialogEvent.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.service_error_format)
                .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
            val dialog = builder.create()
            dialog.show()
            DialogStyler.styleDialog(context, dialog)
        }
    }

    private fun observeSignupSuccess() {
        signupViewModel.signupSuccessEvent.observe(viewLifecycleOwner) { signupBean ->
            analyticsManager.trackActionEvent("register_started")

            // The hosting activity is finished before the phone step starts, so back navigation
            // does not return to this form; the phone activity must read the bean with the key
            // "signup_request_bean".
            activity?.finish()
            val phoneIntent = Intent(activity, SignupPhoneActivity::class.java)
            phoneIntent.putExtra("signup_request_bean", signupBean)
            startActivity(phoneIntent)
        }
    }

    private fun observeTitledError() {
        signupViewModel.titledErrorEvent.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.service_error_unknown)
                .setTitle(R.string.alert)
                .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }

            val dialog = builder.create()
            dialog.show()
            DialogStyler.styleDialog(context, dialog)
        }
    }

    private fun submit() {
        DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)
        // Scrolls back to the top so the loading state and any error dialog appear with the form
        // scrolled up.
        binding.scrollContent.fullScroll(View.FOCUS_UP)

        // User data
        val email = binding.secondField.text
        val firstName = binding.firstField.text
        val lastName = binding.thirdField.text
        val phoneNumber = binding.fourthField.text
        val isOptInPrecheckedMarketing = requireArguments().getBoolean(PREFS_NOTIF_MARKETING)
        // Loading is set before the token request so the UI is busy while reCAPTCHA runs.
        signupViewModel.setLoading(true)

        // Sign up once a reCAPTCHA token is available
        lifecycleScope.launch {
            recaptchaUtils.getRecaptchaToken(
                RecaptchaAction.SIGNUP.action
            ) { token ->
                signupViewModel.signUp(
                    token,
                    email.toString(),
                    firstName.toString(),
                    lastName.toString(),
                    phoneNumber.toString(),
                    isOptInPrecheckedMarketing
                )
            }
        }
    }

}
