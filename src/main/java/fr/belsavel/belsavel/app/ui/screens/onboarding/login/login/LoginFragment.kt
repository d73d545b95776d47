/*
 * Runs the login form and sends its credentials to LoginViewModel. The view binding exists only
 * between onCreateView and onDestroyView, and the buttons and the password field's send action
 * reach onClick or performLogin. performLogin gets a reCAPTCHA token first and passes it, with the
 * typed email and password, to the view model. Results come back as three LiveData events observed
 * against the view lifecycle, which show a compliance dialog, show an error alert or open the
 * security wall screen.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks2.DialogListener
import com.google.android.recaptcha.RecaptchaAction
import app.config.AppSettings
import app.social.DefaultCustomizationProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.LoginBinding
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail.ForgottenEmailActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword.ForgottenPasswordActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptActivity
import fr.belsavel.belsavel.app.ui.views.SendListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.util.ComplianceDialogs
import app.util.DeviceInfo
import app.util.DialogStyler
import app.util.RecaptchaUtils
import viewmodel.LoginViewModel

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(), View.OnClickListener, SendListener {

    /**
     * Throws if read while binding is null, that is before onCreateView or after onDestroyView, so
     * only use it while the view exists.
     */
    private val requireBinding get() = binding!!
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Cleared in onDestroyView so the fragment, which can outlive its view, does not keep the
     * destroyed view hierarchy.
     */
    private var binding: LoginBinding? = null

    @Inject lateinit var settingsStore: AppSettings
    @Inject lateinit var recaptchaUtils: RecaptchaUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Launched in lifecycleScope, so it is cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            recaptchaUtils.getClient()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            LoginBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        ComplianceDialogs.bindDebugConfig(this, settingsStore, requireBinding.headerBinding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pressing send on the password keyboard logs in just as the primary button does.
        requireBinding.secondField.editText.setOnEditTextSendListener(this)
        requireBinding.primaryButton.setOnClickListener(this)
        requireBinding.cancelButton.setOnClickListener(this)
        requireBinding.secondaryButton.setOnClickListener(this)
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes. It is stored in the inherited baseViewModel and cast for local
        // use, and it must be set before the observe calls below, which would otherwise hit an
        // uninitialised lateinit.
        baseViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        loginViewModel = baseViewModel as LoginViewModel

        // Structure initialization
        initStructure()

        // Each observer uses viewLifecycleOwner, so it is removed when the view is destroyed, and
        // registering again in the next onViewCreated does not add duplicates.
        observeActivityEvents()
        observeErrorDialog()
        observeSecurityWall()
    }

    /**
     * Titles the email and password fields and the three buttons of the login form layout, and
     * hides the password as it is typed.
     */
    private fun initStructure() {
        requireBinding.firstField.setTitle(getString(R.string.login_email_title))
        requireBinding.secondField.setTitle(getString(R.string.login_password_title))
        requireBinding.firstField.editText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        requireBinding.secondField.editText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        requireBinding.primaryButton.setText(R.string.login_submit)
        requireBinding.secondaryButton.setText(R.string.login_forgotten_credentials)
        requireBinding.cancelButton.setText(R.string.signup)
    }

    override fun onSendPressed() {
        performLogin()
    }

    private fun performLogin() {
        DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)

        // Both fields are read before the coroutine starts, so the login uses the text present at
        // the moment of the press.
        val username = requireBinding.firstField.text
        val password = requireBinding.secondField.text

        loginViewModel.setLoading(true)

        lifecycleScope.launch {
            // login is called only from the token callback, so the request waits for the token for
            // the LOGIN action.
            recaptchaUtils.getRecaptchaToken(RecaptchaAction.LOGIN.action) { token ->
                loginViewModel.login(token, username, password)
            }
        }
    }

    override fun onClick(view: View) {
        // Matches against the current binding's view ids, and clicks from any other view are
        // ignored.
        when (view.id) {
            requireBinding.primaryButton.id -> {
                performLogin()
            }
            requireBinding.secondaryButton.id -> {
                // Display Dialog
                val dialog = InfoDialog
                    .create(R.string.text_forgottenIdDialogTitle,
                        R.string.text_forgottenIdDialogMessage,
                        optionButtonsRes = arrayListOf(R.string.text_forgottenIdDialogConfirm, R.string.text_forgottenIdDialogCancel))

                dialog.setListener(object: DialogListener {
                    override fun onOptionSelected(position: InfoDialog.InfoDialogFactory.ButtonPosition) {
                        super.onOptionSelected(position)
                        // FIRST opens the forgotten-email screen, and any other position opens the
                        // forgotten-password screen with the typed email under "extra_email".
                        if(position == InfoDialog.InfoDialogFactory.ButtonPosition.FIRST) {
                            startActivity(Intent(activity, ForgottenEmailActivity::class.java))
                        } else {
                            val intent = Intent(activity, ForgottenPasswordActivity::class.java)
                            intent.putExtra("extra_email", requireBinding.firstField.text)
                            startActivity(intent)
                        }
                    }
                })
                dialog.show(childFragmentManager, "dialog")
            }
            requireBinding.cancelButton.id -> {
                // Sign up
                startActivity(Intent(activity, SignUpLegalDocumentAcceptActivity::class.java))
            }
        }
    }

    private fun observeActivityEvents() {
        // The emitted value is ignored, and every emission shows the compliance dialog.
        loginViewModel.activityEvent.observe(viewLifecycleOwner) {
            ComplianceDialogs.showComplianceDialog(requireActivity())
        }
    }

    private fun observeSecurityWall() {
        // Each emission records a "login_started" analytics event with the provider id, then opens
        // SecurityWallActivity with the bean under "security_wall_bean".
        loginViewModel.securityWallEvent.observe(viewLifecycleOwner) { securityWallBean ->
            val json = JSONObject()
            json.put("provider", DefaultCustomizationProvider().getId())
            analyticsManager.trackActionEvent("login_started", json)

            val intent = Intent(activity, SecurityWallActivity::class.java)
            intent.putExtra(
                "security_wall_bean",
                securityWallBean
            )

            startActivity(intent)
        }
    }

    private fun observeErrorDialog() {
        // Whatever the error value, the user sees the same generic title and message, with one
        // button that dismisses the dialog.
        loginViewModel.errorEvent.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(
                activity
            )
            builder
                .setMessage(R.string.text_errorGlobalMessage)
                .setTitle(R.string.text_errorOccured)
                .setPositiveButton(getString(R.string.text_Continue))
                { dialog: DialogInterface, _: Int -> dialog.dismiss() }

            val alertDialog = builder.create()
            alertDialog.show()

            // Styling runs after show() because AlertDialog only builds its views and buttons once
            // it has been shown.
            DialogStyler.styleDialog(context, alertDialog)
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to restore.
         */
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }
}
