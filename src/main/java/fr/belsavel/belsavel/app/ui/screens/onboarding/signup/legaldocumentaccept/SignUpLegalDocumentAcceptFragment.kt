/*
 * Shows the acceptance screen: two checkboxes with HTML labels whose text depends on whether the
 * device counts as mobile, and a button that sends both checkbox states to the view model. The
 * view model is built in onViewCreated from the arguments written by newInstance. The fragment
 * then reacts to its one-shot events: it logs acceptance, clears WebView cookies on a conflict,
 * opens credential sign-up, or opens the success screen in a fresh task after registration.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.core.os.BundleCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.social.SocialProvider
import app.config.RemoteConfigStore
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CheckBoxDialogBinding
import app.ui.base.getAnalyticsManager
import app.ui.base.getViewModel
import app.ui.base.observeBaseViewModel
import app.ui.base.setViewModel
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup.SignUpActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessActivity
import org.json.JSONObject
import app.util.DeviceInfo
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class SignUpLegalDocumentAcceptFragment() : Hilt_SignUpLegalDocumentAcceptFragment(), View.OnClickListener {

    @Inject
    lateinit var signUpLegalDocumentAcceptViewModelFactory: SignUpLegalDocumentAcceptViewModel.SignUpLegalDocumentAcceptViewModelFactory

    private lateinit var signupLegalDocumentAcceptViewModel: SignUpLegalDocumentAcceptViewModel
    private var binding: CheckBoxDialogBinding? = null
    /**
     * Non-null access to the binding. It is valid only between onCreateView and onDestroyView and
     * throws once binding is cleared.
     */
    private val bindingOf: CheckBoxDialogBinding
        get() = binding!!

    companion object {
        /**
         * The keys written here must match the ones read back in onViewCreated. Either value may
         * be null.
         */
        fun newInstance(provider: SocialProvider?, issuedToken: String?): SignUpLegalDocumentAcceptFragment {
            return SignUpLegalDocumentAcceptFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_token_provider_with_sso", provider)
                    putString("extra_issued_token", issuedToken)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CheckBoxDialogBinding.inflate(inflater, container, false)
        return bindingOf.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be freed while the fragment
        // instance itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bodyResId = if (DeviceInfo.getInstance(requireContext()).isMobile()) R.string.signup_legal_document_accept_mobile_body else R.string.signup_legal_document_accept_body
        bindingOf.bodyView.text = Html.fromHtml(getString(bodyResId), 0)

        val config = RemoteConfigStore.getInstance(requireContext())
        val minimumAge = config.int("minimum_user_age")
        // The first label's format string takes two arguments: the lowercased brand text and the
        // minimum age read from remote configuration.
        bindingOf.firstLabel.text = Html.fromHtml(getString(R.string.signup_legal_document_accept_first_label,
            "Brandco".lowercase(Locale.ROOT), minimumAge), 0)

        // Without a link movement method, links in the HTML label would render but not respond to
        // taps.
        bindingOf.firstLabel.movementMethod = LinkMovementMethod.getInstance()
        bindingOf.secondLabel.text = Html.fromHtml(getString(R.string.signup_legal_document_accept_second_label, "Brand\u2019Co"), 0)
        // On mobile the short text replaces the formatted text set just above, so that version
        // stays only on other devices.
        if (DeviceInfo.getInstance(requireContext()).isMobile()) {
            bindingOf.secondLabel.text = Html.fromHtml(getString(R.string.signup_legal_document_accept_second_label_short), 0)
        }
        bindingOf.secondLabel.movementMethod = LinkMovementMethod.getInstance()

        val primary = bindingOf.primaryButton
        primary.setOnClickListener(this)

        val arguments = arguments
        val provider = if (arguments != null) BundleCompat.getParcelable(arguments, "extra_token_provider_with_sso", SocialProvider::class.java) else null
        val issuedToken = arguments?.getString("extra_issued_token")
        val factory = SignUpLegalDocumentAcceptViewModel.provideFactory(signUpLegalDocumentAcceptViewModelFactory, provider, issuedToken)
        // The view model is stored in the base helpers first because getViewModel and
        // observeBaseViewModel read it back from there.
        setViewModel(ViewModelProvider(this, factory).get(SignUpLegalDocumentAcceptViewModel::class.java))
        signupLegalDocumentAcceptViewModel = getViewModel() as SignUpLegalDocumentAcceptViewModel

        observeBaseViewModel()
        observeAccepted()
        observeNavigateToSignUp()
        observeRegistered()
        observeConflict()
    }

    /**
     * Only the primary button is handled. Clicks from any other view id are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            bindingOf.primaryButton.id -> {
                signupLegalDocumentAcceptViewModel.submitAcceptance(
                    bindingOf.firstCheckBox.isChecked,
                    bindingOf.secondCheckBox.isChecked
                )
            }
        }
    }

    private fun observeAccepted() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which keeps
        // the bindingOf reads inside these observers valid.
        signupLegalDocumentAcceptViewModel.acceptedLiveData.observe(viewLifecycleOwner, Observer {
            val properties = JSONObject().apply {
                // The marketing flag is read from the checkbox when the event arrives, not taken
                // from the value passed to submitAcceptance.
                put("has_marketing_alerts_enabled", bindingOf.secondCheckBox.isChecked)
            }
            getAnalyticsManager().trackActionEvent("signup_legal_document_accept_completed", properties)
        })
    }

    private fun observeConflict() {
        signupLegalDocumentAcceptViewModel.conflictLiveData.observe(viewLifecycleOwner, Observer {
            // All cookies are removed, and flush then persists the removal to storage. The view
            // model shows the error message separately.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        })
    }

    private fun observeNavigateToSignUp() {
        signupLegalDocumentAcceptViewModel.navigateToSignUpLiveData.observe(viewLifecycleOwner, Observer {
            val parentActivity = activity
            // The host is finished so that going back from the sign-up screen does not return
            // here. The marketing choice travels to it as an extra.
            parentActivity?.finish()
            val intent = Intent(activity, SignUpActivity::class.java).apply {
                putExtra("pref_notifications_marketing", bindingOf.secondCheckBox.isChecked)
            }
            startActivity(intent)
        })
    }

    private fun observeRegistered() {
        signupLegalDocumentAcceptViewModel.tokenLiveData.observe(viewLifecycleOwner, Observer { tokenProvider ->
            getAnalyticsManager().trackUserProperties()
            val properties = JSONObject().apply {
                // The value received is the social provider the view model posted, so its id
                // identifies which provider was used.
                put("provider", tokenProvider.id)
            }
            getAnalyticsManager().trackActionEvent("register_completed", properties, true)

            val parentActivity = activity
            parentActivity?.finish()
            val intent = Intent(activity, SignUpSuccessActivity::class.java)
            // Clearing the task leaves the success screen as the only activity, so none of the
            // onboarding screens remain behind it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        })
    }

}
