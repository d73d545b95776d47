/*
 * Collects a new password, gets a reCAPTCHA token and passes both to ResetPasswordViewModel, which
 * already holds the email and reset code from the fragment arguments. onCreate starts the
 * reCAPTCHA client early, and onViewCreated builds the view model before registering every
 * observer. Each view-model event then becomes a dialog or a navigation step. On a finished reset
 * it logs analytics and starts a fresh task at either the security wall or the login screen.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.config.SessionPrefs
import app.ui.binding.ResetPasswordBinding
import app.util.ComplianceDialogs
import app.util.DialogStyler
import app.util.RecaptchaUtils
import com.google.android.recaptcha.RecaptchaAction
import dagger.hilt.android.AndroidEntryPoint
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import fr.belsavel.belsavel.app.ui.views.SendListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.social.DefaultCustomizationProvider

@AndroidEntryPoint
class ResetPasswordFragment : Hilt_ResetPasswordFragment(), View.OnClickListener, SendListener {

    companion object {

        /**
         * The keys "r" and "u" must match those read in onViewCreated and those the activity reads
         * from its intent.
         */
        fun newInstance(resetCode: String?, email: String?): ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            val args = Bundle()
            args.putString("r", resetCode)
            args.putString("u", email)
            fragment.setArguments(args)
            return fragment
        }
    }

    @Inject
    lateinit var resetPasswordViewModelFactory: ResetPasswordViewModel.AssistedFactory

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var recaptchaUtils: RecaptchaUtils

    /**
     * Nulled in onDestroyView, so reading binding outside the view's lifetime throws.
     */
    private var _binding: ResetPasswordBinding? = null
    private val binding: ResetPasswordBinding
        get() = _binding!!

    private lateinit var resetPasswordViewModel: ResetPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned client is discarded; the call runs once per fragment creation, ahead of any
        // submit.
        lifecycleScope.launch {
            recaptchaUtils.getClient()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textField.editText.setOnEditTextSendListener(this)
        binding.submitButton.setOnClickListener(this)

        val email = arguments?.getString("u")
        val code = arguments?.getString("r")

        // Argument order is email then code, matching AssistedFactory.create(email, resetCode).
        val factory = ResetPasswordViewModel.provideFactory(
            resetPasswordViewModelFactory, email, code
        )

        // ViewModelProvider reuses a view model already in this fragment's store, so the factory,
        // and with it the email and code, is only used the first time.
        baseViewModel = ViewModelProvider(
            this, factory
        )[ResetPasswordViewModel::class.java]
        resetPasswordViewModel = baseViewModel as ResetPasswordViewModel

        observeAccountSuspended()
        observeMessageDialog()
        observeAlertDialog()
        observeViewModel()
        observeLoginResult()
    }

    private fun observeAccountSuspended() {
        // Observers use viewLifecycleOwner so they detach in onDestroyView, when the binding is
        // cleared.
        resetPasswordViewModel.accountSuspendedEvent.observe(viewLifecycleOwner) {
            ComplianceDialogs.showComplianceDialog(requireActivity())
        }
    }

    private fun observeMessageDialog() {
        resetPasswordViewModel.codeExpiredEvent.observe(viewLifecycleOwner) {
            val dialog = InfoDialog.create(
                R.string.RESET_CODE_EXPIRED_TITLE,
                R.string.RESET_CODE_EXPIRED
            )
            dialog.show(childFragmentManager, "dialog")
        }
    }

    private fun observeAlertDialog() {
        resetPasswordViewModel.passwordFormatError.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.PASSWORD_NOT_SECURE)
                .setPositiveButton(getString(R.string.OK)) { dialog, _ ->
                    dialog.dismiss()
                }

            val alertDialog = builder.create()
            alertDialog.show()
            // Styling comes after show() because the dialog's button views exist only once it is
            // shown.
            DialogStyler.styleDialog(context, alertDialog)
        }
    }

    private fun observeLoginResult() {
        // A non-null bean routes to SecurityWallActivity with the bean attached; null routes to
        // LoginActivity. Both paths log the same analytics first.
        resetPasswordViewModel.loginResult.observe(viewLifecycleOwner) { bean ->
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("password_reset")

            val obj = JSONObject()

            obj.put("provider", DefaultCustomizationProvider().id)

            analyticsManager.trackActionEvent(
                "login_started", obj
            )

            val destIntent = if (bean != null) {
                Intent(activity, SecurityWallActivity::class.java).also {
                    it.putExtra("security_wall_bean", bean)
                }
            } else {
                Intent(activity, LoginActivity::class.java)
            }

            // Clearing the task removes the reset screen from the back stack; the finish below
            // also ends this activity.
            destIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )

            startActivity(destIntent)
            activity?.finish()
        }
    }

    private fun submitWithRecaptcha() {
        lifecycleScope.launch {
            // Uses the LOGIN action because a successful submit also logs the user in.
            val action = RecaptchaAction.LOGIN.action
            // The password is read from the text field when the token callback runs, not when the
            // button was pressed.
            recaptchaUtils.getRecaptchaToken(action) { token ->
                resetPasswordViewModel.validateAndSubmit(
                    binding.textField.text, token
                )
            }
        }
    }

    /**
     * The keyboard send action and the submit button both lead to submitWithRecaptcha.
     */
    override fun onSendPressed() {
        submitWithRecaptcha()
    }

    override fun onClick(v: View) {
        if (v.id == binding.submitButton.id) {
            submitWithRecaptcha()
        }
    }
}
