/*
 * Runs the add-company form: the user picks a partner in SelectHoldingActivity, and optionally a
 * spot in SelectSpotActivity, then submits through AddCompanyViewModel. onCreate registers one
 * result launcher and, outside the verify flow, opens the holding picker at once. onViewCreated
 * builds the view model with the verify flag, attaches its observers and calls loadPartner. Picker
 * results set the view model's spot and then its partner, and the partner observer rebinds the
 * form from both. A non-null company emission shows a toast, records tracking, returns the new id
 * to the caller and closes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormScrollBinding.GraphicPayment as FormScrollBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding.SelectHoldingActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import org.json.JSONObject
import app.model3.PartnerBean
import app.model.SpotBean
import app.data.models.UserPartnerBean
import app.util.DatePickerTrigger
import app.util.DeviceInfo
import app.util.DialogStyler
import app.util.Logger
import app.util.StringUtils
import app.util.ToastStyler
import javax.inject.Inject

@AndroidEntryPoint
class AddCompanyFragment : Hilt_AddCompanyFragment(), View.OnClickListener, DatePickerTrigger.FieldClickListener {

    private var _binding: FormScrollBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView, and the !! throws outside that window.
     */
    private val binding get() = _binding!!
    @Inject
    lateinit var addCompanyViewModelFactory: AddCompanyViewModel.AssistedFactory
    private lateinit var addCompanyViewModel: AddCompanyViewModel
    /**
     * One launcher serves both the holding and the spot screens, so both results go through
     * onSelectCompanyResult.
     */
    private lateinit var selectCompanyActivityLauncher: ActivityResultLauncher<Intent>

    private fun openSelectHoldingScreen() {
        val selectCompanyActivity = Intent(activity, SelectHoldingActivity::class.java)
        selectCompanyActivityLauncher.launch(selectCompanyActivity)
    }

    private fun openSelectSpotScreen() {
        val selectSpotActivity = Intent(activity, SelectSpotActivity::class.java)
        // Sends the currently selected partner, which is null if none has been picked yet.
        selectSpotActivity.putExtra(EXTRA_COMPANY, addCompanyViewModel.partnerLiveData.value)
        selectCompanyActivityLauncher.launch(selectSpotActivity)
    }

    /**
     * toEdit enables or disables the company field. A null partner hides the second and third
     * fields and the legal layout and leaves the rest untouched. For example, name "Site A",
     * street "1 Rue B", postal code "75001" and city "Paris" display as "Site A\n1 Rue B\n75001
     * Paris".
     */
    private fun bindPartner(toEdit: Boolean, partner: PartnerBean?, forcedSpot: SpotBean?) {
        partner?.let {
            val companyField = binding.companyField
            companyField.setEnable(toEdit)
            if (!TextUtils.isEmpty(partner.name)) {
                val text = StringBuilder()
                text.append(partner.name)
                val address = partner.address
                if (!TextUtils.isEmpty(address?.street)) {
                    text.append("\n")
                    text.append(address?.street)
                }
                // The postal-code line is added even without a street, and the city appears only
                // alongside a postal code; a null city becomes an empty string.
                if (!TextUtils.isEmpty(address?.postalCode)) {
                    text.append("\n")
                    text.append(address?.postalCode)
                    text.append(" ")
                    text.append(address?.city ?: "")
                }
                binding.companyField.setText(text.toString())
            }

            // The spot field shows only for partners with spots, and its text changes only when a
            // spot is given, so otherwise the earlier text stays.
            if (partner.isHasSpot) {
                binding.fourthField.visibility = View.VISIBLE
                forcedSpot?.let {
                    binding.fourthField.setText(it.name)
                }
            } else {
                binding.fourthField.visibility = View.GONE
            }

            // Email validation shows the second field, password validation shows the third with
            // the partner's hint as title and description as helper text, and any other type hides
            // both.
            when(partner.validationType) {
                PartnerBean.ValidationType.email-> {
                    binding.secondField.visibility = View.VISIBLE
                    binding.thirdField.visibility = View.GONE
                }
                PartnerBean.ValidationType.password -> {
                    binding.secondField.visibility = View.GONE
                    binding.thirdField.visibility = View.VISIBLE
                    Logger.logVerbose("Tamed", "addCompanyViewModel.partnerBean?.passwordValidationDesc = ${partner.passwordValidationDesc}")
                    partner.passwordValidationHint?.let { binding.thirdField.setTitle(it) }
                    partner.passwordValidationDesc?.let { binding.thirdField.setHelperText(it) }
                }
                else ->  {
                    binding.secondField.visibility = View.GONE
                    binding.thirdField.visibility = View.GONE
                }
            }

            // The else branch leaves the button's visibility as it was, for example when
            // contactMode is null.
            when(partner.contactMode) {
                PartnerBean.ContactMode.email -> {
                    binding.tertiaryButton.visibility = View.VISIBLE
                    binding.tertiaryButton.text = getString(R.string.company_contact_manager)
                }
                PartnerBean.ContactMode.url -> {
                    binding.tertiaryButton.visibility = View.VISIBLE
                    binding.tertiaryButton.text = getString(R.string.company_contact_partner, partner.contactUrlName)
                }
                PartnerBean.ContactMode.none -> {
                    binding.tertiaryButton.visibility = View.GONE
                }
                else -> {}
            }

            // The legal section appears only when the partner has a EULA URL, and the link opens
            // that URL in WebViewActivity.
            if (!TextUtils.isEmpty(partner.eulaUrl)) {
                val clickable = SpannableString(getString(R.string.eula_checkbox))
                val eulaIntent = Intent(activity, WebViewActivity::class.java)
                eulaIntent.putExtra("url", partner.eulaUrl)
                val bodyLink = getString(R.string.eula_link)
                StringUtils.setClickableLink(requireActivity(), binding.infoLegalTextView, clickable, bodyLink, eulaIntent)
                binding.layout.visibility = View.VISIBLE
            } else {
                binding.layout.visibility = View.GONE
            }
        } ?: run {
            binding.secondField.visibility = View.GONE
            binding.thirdField.visibility = View.GONE
            binding.layout.visibility = View.GONE
        }
    }

    private fun registerSelectCompanyLauncher() : ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onSelectCompanyResult(result)
        }
    }

    /**
     * A result of RESULT_OK carrying extras updates the selection, and RESULT_OK without data or
     * extras changes nothing. Result code 4598 is forwarded to the caller. Any other result, such
     * as a cancel, closes the screen only if no partner has been chosen yet, so cancelling the
     * first holding pick leaves the form.
     */
    private fun onSelectCompanyResult(result: ActivityResult) {
        // There are no request Codes
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // When the request is processed, data is the result.
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    // The spot is set before the partner is assigned because assigning
                    // partnerLiveData notifies the partner observer at once when the view is
                    // active, and that observer rebinds using the view model's spot.
                    addCompanyViewModel.spot = BundleCompat.getParcelable(extras, SpotBean.EXTRA_SPOT_KEY, SpotBean::class.java)
                    // A missing partner extra sets null, which sends bindPartner down its
                    // hide-everything branch.
                    addCompanyViewModel.partnerLiveData.value =
                        BundleCompat.getParcelable(extras, EXTRA_COMPANY, PartnerBean::class.java)
                }
            }
        } else if (result.resultCode == 4598) {
            // Pass this result code on to the caller and close
            activity?.setResult(4598)
            activity?.finish()
        } else {
            if (addCompanyViewModel.partnerLiveData.value == null) {
                activity?.finish()
            }
        }
    }

    private fun observeErrorDialog() {
        // Each locationError emission builds and shows a new dialog, which is styled after show.
        addCompanyViewModel.locationError.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(getString(R.string.company_location_mismatch_error))
                .setPositiveButton(getString(R.string.company_try_again_button)) { dialog, _ -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.show()
            DialogStyler.styleDialog(context, dialog)
        }
    }

    private fun observeToast() {
        addCompanyViewModel.passwordError.observe(viewLifecycleOwner) {
            // The message embeds the current partner's validation hint.
            val text = String.format(getString(R.string.company_password_error), addCompanyViewModel.partnerLiveData.value?.passwordValidationHint)
            val toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT)
            ToastStyler.styleToast(toast).show()
        }
    }

    private fun observePartner() {
        addCompanyViewModel.partnerLiveData.observe(viewLifecycleOwner) {
            // In partner mode the company field is read-only. The spot comes from the view model,
            // which is why onSelectCompanyResult sets it first.
            bindPartner(!addCompanyViewModel.isPartnerMode, it, addCompanyViewModel.spot)
        }
    }

    private fun observeSubmitResult() {
        // Null emissions are ignored. Only a non-null company triggers the toast, tracking and
        // finish.
        addCompanyViewModel.companyLiveData.observe(viewLifecycleOwner) {
            it?.let {
                analyticsManager.trackUserProperties()
                val status = it.verificationState
                // No toast appears when the company is already validated. Otherwise the message
                // depends on whether validation is by email.
                if (UserPartnerBean.VerificationState.validated != status) {
                    if (PartnerBean.ValidationType.email == it.partner?.validationType) {
                        analyticsManager.trackActionEvent("ask_company_email_verification")
                        val toast =
                            Toast.makeText(activity, getString(R.string.verification_sent_mail_info), Toast.LENGTH_LONG)
                        ToastStyler.styleToast(toast).show()
                    } else {
                        val toast =
                            Toast.makeText(activity, getString(R.string.verification_wait_manager), Toast.LENGTH_LONG)
                        ToastStyler.styleToast(toast).show()
                    }
                }

                // Tracking uses the selected partner, not the partner inside the returned company,
                // and is skipped when none is selected.
                addCompanyViewModel.partnerLiveData.value?.let {
                    val tracking = JSONObject()
                    tracking.put("holding_name", it.holdingName)
                    tracking.put("site_name", it.name)
                    tracking.put("validation_type", it.validationType)
                    analyticsManager.trackActionEvent("company_added", tracking)
                }

                val bundle = Bundle()
                // The returned company's id goes back to the caller under EXTRA_USER_PARTNER_ID.
                bundle.putString(UserPartnerBean.EXTRA_USER_PARTNER_ID, addCompanyViewModel.companyLiveData.value?.id)
                val resultIntent = Intent().apply {
                    putExtras(bundle)
                }
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }
        }
    }

    override fun onFieldClick(editText: TextInputEditText) {
        // The comparison is against the actual EditText instances of the two registered fields.
        if (editText == binding.companyField.editText) {
            openSelectHoldingScreen()
        } else if (editText == binding.fourthField.editText) {
            openSelectSpotScreen()
        }
    }

    override fun onClick(view: View) {

        val id = view.id
        if (id == binding.tertiaryButton.id) {
            // The action follows the partner's contact mode at click time, and none or null does
            // nothing.
            when(addCompanyViewModel.partnerLiveData.value?.contactMode) {
                PartnerBean.ContactMode.email -> {
                    val contactManagerIntent = Intent(activity, ContactCompanyManagerActivity::class.java)
                    contactManagerIntent.putExtra("extra_partner_id", addCompanyViewModel.partnerLiveData.value?.id)
                    startActivity(contactManagerIntent)
                }
                PartnerBean.ContactMode.url -> {
                    val partnerWebIntent = Intent(activity, WebViewActivity::class.java)
                    partnerWebIntent.putExtra("url", addCompanyViewModel.partnerLiveData.value?.contactUrl)
                    partnerWebIntent.putExtra("title", getString(R.string.company_contact_your_manager))
                    startActivity(partnerWebIntent)
                }
                else -> {}
            }
        } else if (id == binding.primaryButton.id) {
            DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)
            // Both field values are passed whatever their visibility, so a hidden field still
            // sends its current text.
            val titleValue = binding.secondField.text.toString()
            val hintValue = binding.thirdField.text.toString()
            val isEulaChecked = binding.checkBox.isChecked
            addCompanyViewModel.validateAndSubmit(titleValue, hintValue, isEulaChecked)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.logVerbose("Tamed","AddCompany.onCreate")
        // The launcher is registered here, before this same method may launch it through
        // openSelectHoldingScreen.
        selectCompanyActivityLauncher = registerSelectCompanyLauncher()

        // The holding picker opens as soon as the fragment is first created, unless it was opened from
        // company verification, where the view model loads the partner.
        if (savedInstanceState == null) arguments?.let {
            // A missing key reads as false, which opens the picker.
            val fromVerifyCompany = it.getBoolean(EXTRA_FROM_VERIFY_COMPANY)
            if (!fromVerifyCompany) {
                openSelectHoldingScreen()
            }
        } ?: run {
            // This also runs when there are no arguments at all. It does not run on recreation,
            // because the whole statement depends on savedInstanceState being null.
            openSelectHoldingScreen()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FormScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here keeps the fragment from holding a destroyed view.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on the company and spot fields are routed to onFieldClick.
        DatePickerTrigger.register(activity, binding.companyField.editText, this)
        DatePickerTrigger.register(activity, binding.fourthField.editText, this)

        binding.tertiaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)

        val fromVerify = arguments?.getBoolean(EXTRA_FROM_VERIFY_COMPANY) ?: false
        // The verify flag goes to the factory, and the fragment-scoped provider returns the same
        // view model across recreation. It is stored in the inherited baseViewModel and also cast
        // to the concrete type.
        baseViewModel = ViewModelProvider(this, AddCompanyViewModel.provideFactory(addCompanyViewModelFactory, fromVerify)).get(
            AddCompanyViewModel::class.java
        )
        addCompanyViewModel = baseViewModel as AddCompanyViewModel

        observeViewModel()

        observeToast()

        observeErrorDialog()

        observeSubmitResult()
        // The observers are attached before loadPartner is requested.
        observePartner()

        addCompanyViewModel.loadPartner()
    }

    companion object {
        /**
         * The same key carries the partner into SelectSpotActivity and back out of the picker
         * results.
         */
        const val EXTRA_COMPANY = "extra_company"
        const val EXTRA_FROM_VERIFY_COMPANY = "extra_from_verify_company"

        @JvmStatic
        fun newInstance(fromVerifyCompany: Boolean): AddCompanyFragment {
            val fragment = AddCompanyFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_FROM_VERIFY_COMPANY, fromVerifyCompany)
            fragment.arguments = args

            return fragment
        }
    }
}
