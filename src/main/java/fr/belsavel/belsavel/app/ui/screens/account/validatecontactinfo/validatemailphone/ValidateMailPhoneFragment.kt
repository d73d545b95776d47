/*
 * Drives one verification screen for three contact types: the user's email, a partner's email or
 * the user's phone, chosen by the type stored in the fragment arguments. In onViewCreated the view
 * model receives that type and an optional partner id, and then three observers are attached; on
 * each resume the view model is asked for the verification code. verificationData fills the icon,
 * texts and buttons, while verificationResult decides how the screen ends: phone goes on to a
 * security wall launched for a result, and both email types show a toast and close the host
 * activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import com.google.i18n.phonenumbers.NumberParseException
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TitleBodyBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import app.util.StringUtils
import app.util.ToastStyler
import app.verify.viewmodel.VerificationViewModel as ValidateMailPhoneViewModel

@AndroidEntryPoint
class ValidateMailPhoneFragment : Hilt_ValidateMailPhoneFragment(), View.OnClickListener {

    //region Lifecycle

    private lateinit var verificationPhoneActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is registered during onCreate on every creation, because AndroidX requires
        // launchers to be registered before the fragment is started, and registering later would
        // throw.
        verificationPhoneActivityLauncher = registerVerificationLauncher()
    }

    private var _binding: TitleBodyBinding? = null
    /**
     * This throws before onCreateView or after onDestroyView, so every use must stay inside the
     * view lifecycle, as the observers tied to viewLifecycleOwner do.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = TitleBodyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance can outlive its view, so the binding is dropped to release the old
        // view tree.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // This runs after onViewCreated has set verificationType and partnerUuid, and again each
        // time the user comes back, for example after cancelling the security wall or returning
        // from profile editing.
        validateMailPhoneViewModel.requestVerificationCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)

        // The view model is scoped to this fragment, so it and its data survive a configuration
        // change.
        baseViewModel = ViewModelProvider(this).get(ValidateMailPhoneViewModel::class.java)
        validateMailPhoneViewModel = (baseViewModel as ValidateMailPhoneViewModel)

        arguments?.let { bundle ->
            validateMailPhoneViewModel.verificationType = BundleCompat.getParcelable(bundle, EXTRA_VERIFICATION_TYPE, UserMeBean.ContactType::class.java) as UserMeBean.ContactType
            // This is null for fragments made by newInstance, which stores no partner id.
            validateMailPhoneViewModel.partnerUuid = bundle.getString(UserPartnerBean.EXTRA_USER_PARTNER_ID)
        }

        // The observers use viewLifecycleOwner, so they are removed with the view and do not stack
        // when a new view is created.
        observeViewModel()
        observeContactInfo()
        observeNavigation()
    }

    //endregion

    //region Observe

    private fun observeContactInfo() {
        // A null contact, or a type other than the three handled ones, leaves the current texts
        // unchanged.
        validateMailPhoneViewModel.verificationData.observe(viewLifecycleOwner) { contact ->
            contact?.let { bean ->
                when (validateMailPhoneViewModel.verificationType) {
                    UserMeBean.ContactType.email -> {
                        binding.iconView.setImageResource(R.drawable.icon_ask_email_verification)
                        binding.titleView.text = getString(R.string.account_validate_mail_phone_mail_verification_title)
                        bean.email?.let { email ->
                            binding.bodyView.text = StringUtils.instance.getBoldFormattedString(requireContext(), R.string.account_validate_mail_phone_mail_verification_template, email)
                        }
                        binding.secondaryButton.text = getString(R.string.account_validate_mail_phone_mail_bt2)
                        binding.primaryButton.text = getString(R.string.account_validate_mail_phone_mail_bt1)
                    }
                    UserMeBean.ContactType.partner_email -> {
                        binding.iconView.setImageResource(R.drawable.icon_ask_email_verification)
                        binding.titleView.text = getString(R.string.account_validate_mail_phone_mail_verification_title)
                        // The partner address is read from the primary contact of the returned
                        // data, not from its own email field.
                        bean.findPrimaryContact()?.let { partner ->
                            partner.email?.let { email ->
                                binding.bodyView.text = StringUtils.instance.getBoldFormattedString(requireContext(), R.string.account_validate_mail_phone_mail_verification_template, email)
                            }
                        }
                        // The partner flow keeps only the submit action.
                        binding.secondaryButton.visibility = View.GONE
                        binding.primaryButton.text = getString(R.string.account_validate_mail_phone_mail_bt1)
                    }
                    UserMeBean.ContactType.phone -> {
                        // Falls back to the raw number when it cannot be parsed
                        val phone = try {
                            StringUtils.instance.formatNational(bean.phone)
                        } catch (e: NumberParseException) {
                            bean.phone
                        }
                        // Non-breaking spaces stop the spaced number from being split across lines
                        // in the body text.
                        val formattedPhone = StringUtils.instance.replaceSpacesWithNbsp(phone)
                        binding.iconView.setImageResource(R.drawable.icon_ask_phone_verification)
                        binding.titleView.text = getString(R.string.account_validate_mail_phone_phone_verification_title)
                        formattedPhone?.let {
                            binding.bodyView.text = StringUtils.instance.getBoldFormattedString(requireContext(), R.string.account_validate_mail_phone_phone_verification_template, it)
                        }
                        binding.secondaryButton.text = getString(R.string.account_validate_mail_phone_phone_bt2)
                        binding.primaryButton.text = getString(R.string.account_validate_mail_phone_phone_bt1)
                    }
                    else -> {}
                }

            }
        }
    }

    private fun observeNavigation() {
        // Each emission ends the flow for the current type: phone needs a further security step
        // and waits for its result, while both email types confirm with a toast and close the host
        // at once.
        validateMailPhoneViewModel.verificationResult.observe(viewLifecycleOwner) { bean ->
            when (validateMailPhoneViewModel.verificationType) {
                UserMeBean.ContactType.phone -> {
                    val intent = Intent(activity, SecurityWallActivity::class.java).apply {
                        putExtra("security_wall_bean", bean)
                    }
                    verificationPhoneActivityLauncher.launch(intent)
                }
                UserMeBean.ContactType.email -> {
                    analyticsManager.trackActionEvent("ask_email_verification")
                    ToastStyler.styleToast(
                        Toast.makeText(activity, getString(R.string.account_validate_mail_phone_mail_toast), Toast.LENGTH_LONG)
                    ).show()
                    // activity is null once the fragment is detached, and then nothing is
                    // finished.
                    activity?.finish()
                }
                UserMeBean.ContactType.partner_email -> {
                    analyticsManager.trackActionEvent("ask_company_email_verification")
                    ToastStyler.styleToast(
                        Toast.makeText(activity, getString(R.string.account_validate_mail_phone_mail_toast), Toast.LENGTH_LONG)
                    ).show()
                    activity?.finish()
                }
                else -> {}
            }
        }
    }

    //endregion

    //region Listeners

    override fun onClick(view: View) {
        // Button ids from the binding identify the clicked view, and any other view is ignored.
        when (view.id) {
            binding.primaryButton.id -> {
                // Nothing else follows the click here; any navigation comes only from the
                // verificationResult observer.
                validateMailPhoneViewModel.submitVerification()
            }
            binding.secondaryButton.id -> {
                // Profile editing opens on top, so after editing the user returns here and
                // onResume requests a code again.
                val intent = Intent(activity, ProfileEditActivity::class.java)
                startActivity(intent)
            }
        }

    }

    //endregion

    //region Utils

    private fun onVerificationResult(result: ActivityResult) {
        // Only success closes the screen; a cancelled security wall leaves the user here, and
        // onResume then requests a new code.
        if (result.resultCode == RESULT_OK) {
            activity?.finish()
        }
    }

    private fun registerVerificationLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onVerificationResult(it)
        }

    //endregion

    companion object Factory {
        /**
         * Both factories use this argument key, and onViewCreated reads it back.
         */
        private const val EXTRA_VERIFICATION_TYPE = "extra_verification_type"

        /**
         * This is for the user's own email or phone, so no partner id is stored.
         */
        fun newInstance(verificationType: UserMeBean.ContactType): ValidateMailPhoneFragment {
            val fragment = ValidateMailPhoneFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_VERIFICATION_TYPE, verificationType)
            fragment.arguments = args
            return fragment
        }

        /**
         * The partner id is stored under the key that onViewCreated reads into partnerUuid.
         */
        fun newPartnerInstance(verificationType: UserMeBean.ContactType, userPartnerId: String): ValidateMailPhoneFragment {
            val fragment = ValidateMailPhoneFragment()
            val args = Bundle().apply {
                putParcelable(EXTRA_VERIFICATION_TYPE, verificationType)
                putString(UserPartnerBean.EXTRA_USER_PARTNER_ID, userPartnerId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // View Model Property
    private lateinit var validateMailPhoneViewModel: ValidateMailPhoneViewModel

}
