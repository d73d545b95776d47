/*
 * Collects a phone number and country code, fetches a reCAPTCHA token for the forgotten_email
 * action and passes all three to the view model. The reCAPTCHA client is requested in onCreate, so
 * it is already being prepared before the user can tap submit. onViewCreated wires the button,
 * gets the view model and starts both observers. If the view model reports a suspended account,
 * the compliance dialog opens. When onDataLoaded is invoked, it tracks the event, shows a styled
 * toast and finishes the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PhoneFormBinding
import app.login.LoginViewModel as ForgottenEmailViewModel
import fr.belsavel.belsavel.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util.ComplianceDialogs
import app.util.RecaptchaUtils
import app.util.ToastStyler

@AndroidEntryPoint
class ForgottenEmailFragment : Hilt_ForgottenEmailFragment(), View.OnClickListener {

    @Inject
    lateinit var recaptchaUtils: RecaptchaUtils

    /**
     * The backing field is set in onCreateView and cleared in onDestroyView; the getter below
     * throws if it is read outside that window.
     */
    private var _binding: PhoneFormBinding? = null
    private val binding get() = _binding!!

    private lateinit var forgottenEmailViewModel: ForgottenEmailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PhoneFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance outlives
        // its view.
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
        binding.submitButton.setOnClickListener(this)
        // Scoping to this fragment keeps the same instance across configuration changes. The base
        // class gets its reference here, and the typed field below exposes submitPhoneNumber and
        // suspendedLiveData.
        baseViewModel =  ViewModelProvider(this)[ForgottenEmailViewModel::class.java]
        forgottenEmailViewModel = baseViewModel as ForgottenEmailViewModel
        observeViewModel()
        observeResult()
    }

    companion object {
        fun newInstance(): ForgottenEmailFragment = ForgottenEmailFragment()
    }

    private fun observeResult() {
        // Tied to the view lifecycle, so no dialog is shown after the view is destroyed.
        forgottenEmailViewModel.suspendedLiveData.observe(viewLifecycleOwner) {
            ComplianceDialogs.showComplianceDialog(requireActivity())
        }
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        analyticsManager.trackActionEvent("ask_forgotten_email")

        val toast = Toast.makeText(activity, getString(R.string.forgotten_email_toast), Toast.LENGTH_LONG)
        ToastStyler.styleToast(toast).show()
        // Closing the host activity ends the flow once the toast is up.
        activity?.finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.submitButton.id -> {
                // Both values are read now, at tap time, so the token callback uses captured
                // values rather than the binding, which may be null by the time the token arrives.
                val phoneNumber = binding.phoneField.phoneNumber
                val countryCode = binding.phoneField.selectedCountryCode
                lifecycleScope.launch {
                    // Submission happens only inside the token callback, so nothing is sent until
                    // a token exists.
                    recaptchaUtils.getRecaptchaToken("forgotten_email") { token ->
                        forgottenEmailViewModel.submitPhoneNumber(
                            phoneNumber = phoneNumber,
                            selectedCountryCode = countryCode,
                            recaptcha = token
                        )
                    }
                }
            }
        }
    }
}
