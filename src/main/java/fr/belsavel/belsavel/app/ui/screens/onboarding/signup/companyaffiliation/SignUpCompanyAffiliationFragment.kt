/*
 * Runs the sign-up step where the user picks their company from a partner list that is passed in
 * through the fragment arguments. Picking a row or finishing the search field stores the choice
 * and shows the image, divider and action button 200 ms later. Touching the field hides them
 * again, and once that layout transition ends the search field takes focus. The action button asks
 * the view model to validate. An error opens a dialog, while a successful load sends analytics and
 * moves on to the next onboarding screen.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation

import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.model3.PartnerBean
import partner.onboarding.PartnerOnboardingViewModel as SignUpCompanyAffiliationViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import app.ui.binding.RecyclerScreenBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.EditTextKeyboardListener
import javax.inject.Inject
import app.analytics2.ImageManager
import app.data.models.UserPartnerBean.VerificationState
import onboarding.OnboardingNavigationUtil.resolveNextScreen
import org.json.JSONObject
import app.config.SessionPrefs
import app.util.DeviceInfo
import app.util.DialogStyler
import utils.TextInputHelper

@AndroidEntryPoint
class SignUpCompanyAffiliationFragment : Hilt_SignUpCompanyAffiliationFragment(),
    CompanyAffiliationAdapter.OnCompanyItemClickListener,
    View.OnClickListener, TextWatcher, EditTextKeyboardListener {
    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var dbManager: DatabaseManager
    private var _binding: RecyclerScreenBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * A main-thread handler for the delayed show. Its pending callbacks are cleared in
     * onDestroyView so that none runs after _binding is nulled, which would make binding throw.
     */
    private val showFieldsHandler = Handler(Looper.getMainLooper())
    private lateinit var signupCompanyAffiliationViewModel: SignUpCompanyAffiliationViewModel
    private lateinit var signupCompanyAffiliationAdapter: CompanyAffiliationAdapter

    /**
     * is_found is false only when partnerUuid equals the NOT_FOUND sentinel. The company_added
     * event is sent only when the partner exists and is in the validated state. Navigation happens
     * in every case.
     */
    override fun onDataLoaded() {
        super.onDataLoaded()
        analyticsManager.trackUserProperties()
        val partnerName = JSONObject()
        partnerName.put("is_found", signupCompanyAffiliationViewModel.partnerUuid != "NOT_FOUND_PARTNER_BEAN_ID")
        analyticsManager.trackActionEvent("signup_select_company_completed", partnerName)

        // Test if partner was added with success
        val userPartner = signupCompanyAffiliationViewModel.partner
        if (userPartner != null && userPartner.verificationState === VerificationState.validated) {
            val partnerInfo = JSONObject()
            partnerInfo.put("holding_name", userPartner.partner?.holdingName)
            partnerInfo.put("site_name", userPartner.partner?.name)
            partnerInfo.put("validation_type", userPartner.partner?.validationType)
            analyticsManager.trackActionEvent("company_added", partnerInfo)
        }

        // NEXT ACTIVITY IF ACTION ACHIEVED
        val activity = requireActivity()
        val intent = resolveNextScreen(
            activity, dbManager, analyticsManager,
            sessionStore,
            SignUpCompanyAffiliationActivity::class
        )
        startActivity(intent)
        getActivity()?.finish()
    }

    /**
     * Stores the selected id for the later validateAndFetch and hides the keyboard, then reveals
     * the action fields.
     */
    override fun onCompanyItemSelected(partnerId: String) {
        signupCompanyAffiliationViewModel.partnerUuid = partnerId
        DeviceInfo.Companion.getInstance(requireContext()).hideKeyboard(activity)
        scheduleShowFields()
    }

    override fun onEditorDone() = scheduleShowFields()

    /**
     * Each call posts its own runnable, so repeated calls within 200 ms show the fields once per
     * call. Requesting focus on the root view moves focus away from the search field.
     */
    fun scheduleShowFields() {
        showFieldsHandler.postDelayed({
            binding.imageView.visibility = View.VISIBLE
            binding.dividerView.visibility = View.VISIBLE
            binding.actionButton.visibility = View.VISIBLE
            view?.requestFocus()
        }, 200)
    }

    /**
     * Every error emission builds a new dialog with the same fixed wrong-code message, whatever
     * value was emitted. The styling is applied after show().
     */
    private fun observeDialog() {
        signupCompanyAffiliationViewModel.errorLiveData.observe(
            viewLifecycleOwner
        ) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(getString(R.string.error_wrong_company_code))
                .setPositiveButton(
                    R.string.ok
                ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            val dialog: AlertDialog = builder.create()
            dialog.show()

            // Update buttons dialog style
            DialogStyler.styleDialog(context, dialog)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Each keystroke re-filters the adapter's list with the whole current text.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        signupCompanyAffiliationAdapter.filter.filter(s.toString())
    }

    override fun afterTextChanged(editable: Editable?) {}
    /**
     * Hiding these views starts the content layout's transition. The listener set in onViewCreated
     * then gives focus to the search field.
     */
    override fun onTouchReleased() = hideContent()

    fun hideContent() {
        binding.imageView.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
    }

    /**
     * Only the action button is handled. Validation uses the partnerUuid stored by
     * onCompanyItemSelected.
     */
    override fun onClick(v: View) {
        if (v.id == binding.actionButton.id) {
            signupCompanyAffiliationViewModel.validateAndFetch()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pending show callbacks are cancelled before the binding is cleared, so a late runnable
     * cannot dereference a null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showFieldsHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model and its items must be set before observing and before building the
        // adapter, which reads items.
        baseViewModel = ViewModelProvider(this).get(SignUpCompanyAffiliationViewModel::class.java)
        signupCompanyAffiliationViewModel = baseViewModel as SignUpCompanyAffiliationViewModel
        val companiesList =
            arguments?.getSerializable(SignUpCompanyAffiliationFragment.Companion.EXTRA_COMPANIES_LIST) as ArrayList<PartnerBean>
        signupCompanyAffiliationViewModel.items = companiesList
        observeViewModel()
        observeDialog()
        analyticsManager.trackActionEvent("signup_select_company_start")

        // Long list of companies: enable filter
        if (signupCompanyAffiliationViewModel.items.size > 12) binding.inputField.visibility =
            View.VISIBLE
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        signupCompanyAffiliationAdapter =
            CompanyAffiliationAdapter(requireContext(), imageManager, this)
        signupCompanyAffiliationAdapter.setPartners(signupCompanyAffiliationViewModel.items)
        binding.recyclerView.setAdapter(signupCompanyAffiliationAdapter)
        binding.actionButton.setOnClickListener(this)
        binding.inputField.editText.addTextChangedListener(this)
        binding.inputField.editText.setOnEditTextKeyboardListener(this)
        TextInputHelper.attach(requireContext(), binding.inputField.textInputLayout, binding.inputField.editText)

        // Focus the search field once the content is hidden
        binding.contentLayout.layoutTransition.addTransitionListener(object : LayoutTransition(),
            LayoutTransition.TransitionListener {
            override fun startTransition(
                transition: LayoutTransition?,
                container: ViewGroup?,
                view: View?,
                transitionType: Int
            ) {
            }

            // The check runs on every transition end, but focus moves to the search field only
            // when the content is hidden.
            override fun endTransition(
                transition: LayoutTransition?,
                container: ViewGroup?,
                view: View?,
                transitionType: Int
            ) {
                if (binding.imageView.visibility == View.GONE) binding.inputField.editText
                    .requestFocus()
            }
        })
    }

    companion object {
        // Companies list used for local filtering
        private const val EXTRA_COMPANIES_LIST = "extra_companies_list"
        /**
         * Stores the list under EXTRA_COMPANIES_LIST, the same key that onViewCreated reads back.
         */
        fun newInstance(companiesList: ArrayList<PartnerBean>): SignUpCompanyAffiliationFragment {
            val fragment = SignUpCompanyAffiliationFragment()
            val args = Bundle()
            args.putParcelableArrayList(SignUpCompanyAffiliationFragment.Companion.EXTRA_COMPANIES_LIST, companiesList)
            fragment.setArguments(args)
            return fragment
        }
    }
}
