/*
 * Collects an email address, prefilled from the host activity's extra_email intent extra, then
 * fetches a reCAPTCHA token for the password_reset action and submits both through the view model.
 * The keyboard send action and the submit button both lead to requestPasswordReset. The reCAPTCHA
 * client is requested in onCreate so it can be ready before the first submit. If the view model
 * reports a suspended account, the compliance dialog opens. When onDataLoaded is invoked, it
 * tracks the event, shows a styled toast and finishes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TextFieldFormBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.SendListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import passwordrecovery.ForgottenPasswordViewModel
import app.util.ComplianceDialogs
import app.util.RecaptchaUtils
import app.util.ToastStyler

@AndroidEntryPoint
class ForgottenPasswordFragment : Hilt_ForgottenPasswordFragment(),
    View.OnClickListener,
    SendListener {

    @Inject
    lateinit var recaptchaUtils: RecaptchaUtils

    /**
     * The backing field is valid only between onCreateView and onDestroyView; reading binding
     * outside that window throws.
     */
    private var _binding: TextFieldFormBinding? = null
    private val binding get() = _binding!!

    private lateinit var forgottenPasswordViewModel: ForgottenPasswordViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TextFieldFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            recaptchaUtils.getClient()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the host activity's intent, so an address passed by the launching screen appears
        // already filled in.
        binding.inputField.setText(activity?.intent?.getStringExtra("extra_email"))
        binding.inputField.editText.setOnEditTextSendListener(this)
        binding.submitButton.setOnClickListener(this)

        // Fragment-scoped, so the same view model survives rotation; the cast gives typed access
        // to submitPasswordReset and suspendedLiveData.
        baseViewModel = ViewModelProvider(this)[ForgottenPasswordViewModel::class.java]
        forgottenPasswordViewModel = baseViewModel as ForgottenPasswordViewModel

        observeResult()
        observeViewModel()
    }

    companion object {
        fun newInstance(): ForgottenPasswordFragment = ForgottenPasswordFragment()
    }

    private fun observeResult() {
        // Observed with viewLifecycleOwner, so delivery stops once the view is destroyed.
        forgottenPasswordViewModel.suspendedLiveData.observe(viewLifecycleOwner) {
            ComplianceDialogs.showComplianceDialog(requireActivity())
        }
    }

    /**
     * The caller reads the email before this runs, so the callback submits the text as it was at
     * the moment of the request.
     */
    private fun requestPasswordReset(email: String) {
        lifecycleScope.launch {
            recaptchaUtils.getRecaptchaToken("password_reset") { token ->
                forgottenPasswordViewModel.submitPasswordReset(email, token)
            }
        }
    }

    override fun onDataLoaded() {
        analyticsManager.trackActionEvent("ask_password_reset")
        val toast = Toast.makeText(activity, getString(R.string.forgotten_password_toast), Toast.LENGTH_LONG)
        ToastStyler.styleToast(toast).show()
        activity?.finish()
    }

    /**
     * The keyboard send action takes the same path as the submit button.
     */
    override fun onSendPressed() {
        requestPasswordReset(binding.inputField.text)
    }

    override fun onClick(view: View) {
        // Compares against the submit button's id, so any other view routed to this listener is
        // ignored.
        if (view.id == binding.submitButton.id) {
            requestPasswordReset(binding.inputField.text)
        }
    }
}
