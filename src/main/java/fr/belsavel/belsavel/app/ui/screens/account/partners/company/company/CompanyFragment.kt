/*
 * Shows the user's membership in one partner company: the holding and company header, address,
 * vehicle, verification status, user count, benefit tiles, two switches, and actions to add,
 * verify, delete or read the terms. onViewCreated reads the arguments, wires listeners and
 * observers, then asks CompanyViewModel to select the partner; every screen update comes from
 * LiveData emissions, not from direct calls. Clicks and switch changes go back to the view model
 * or start other activities through launchers registered in onCreate. The fragment is also
 * registered with the object from InstanceHolder between onResume and onStop, so a
 * UserUpdatedEvent reloads the partner.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.company

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.LinearCardBinding
import app.ui.binding.ProfileSettingsBinding
import dialogs.InfoDialog
import dialogs.MobilityPackageDialog
import com.squareup.otto.Subscribe
import app.model4.UserUpdatedEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailPartnerActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import fr.belsavel.belsavel.app.ui.views.PartnerBenefitView
import app.analytics2.ImageManager
import app.model3.PartnerBean
import app.model3.PartnerBenefit
import org.json.JSONObject
import app.data.models.UserPartnerBean
import app.util.DialogStyler
import app.util.InstanceHolder
import app.util.Logger
import app.util.OffsetOutlineProvider
import app.util.StringUtils
import app.util.ToastStyler
import java.util.Random
import javax.inject.Inject

/**
 * Company screen.
 */
@AndroidEntryPoint
class CompanyFragment : Hilt_CompanyFragment(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    MenuProvider {

    // Vars -------------------------------------------------------------------------------------
    private val requireBinding: ProfileSettingsBinding get() = binding!!
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding above force-unwraps it,
     * so any access outside that window throws.
     */
    private var binding: ProfileSettingsBinding? = null
    @Inject
    lateinit var imageManager: ImageManager
    /**
     * Holds the same instance as the inherited baseViewModel, cast once in onViewCreated so the
     * rest of the class can call CompanyViewModel members directly.
     */
    private lateinit var companyViewModel: CompanyViewModel
    /**
     * Its callback selects the partner that AddCompanyActivity returns, or finishes the host
     * activity on result code 4598.
     */
    private lateinit var selectCompanyActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var mobilityPackageActivityLauncher: ActivityResultLauncher<Intent>


    // SECTION - Lifecycle ----------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-result launchers must be registered before the fragment reaches STARTED, which
        // is why this happens in onCreate and not when a click first needs them.
        mobilityPackageActivityLauncher = registerMobilityPackageLauncher()
        selectCompanyActivityLauncher = registerSelectCompanyLauncher()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ProfileSettingsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuHost = requireActivity() as MenuHost
        // Tying the provider to viewLifecycleOwner with RESUMED adds it only while the fragment is
        // resumed and removes it when the view is destroyed, so onMenuItemSelected never runs
        // against a null binding.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Listeners
        requireBinding.primaryButton.setOnClickListener(this)
        requireBinding.actionButton.setOnClickListener(this)
        requireBinding.fifthValueLabel.setOnClickListener(this)
        requireBinding.subLabelView.setOnClickListener(this)
        requireBinding.headerLabelView.setOnClickListener(this)
        // Both switches share onCheckedChanged, which tells them apart by view id.
        requireBinding.firstSwitch.setOnCheckedChangeListener(this)
        requireBinding.secondSwitch.setOnCheckedChangeListener(this)
        // Arguments
        val userPartnerId = arguments?.getString(UserPartnerBean.EXTRA_USER_PARTNER_ID)
        // ViewModel
        baseViewModel = ViewModelProvider(this)[CompanyViewModel::class.java]
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the observers below are re-attached to each new view lifecycle.
        companyViewModel = baseViewModel as CompanyViewModel
        // Setup
        observeViewModel()
        observeCompanyInfo()
        observeCompanyItems()
        observeCompanyDeleted()
        observeEmailVerified()
        observeMobilityRequest()
        observeSwitchStates()
        observeEmailUnverified()
        // Must follow the observe calls so the first selectedPartner emission already has
        // observers; a null id is passed through unchanged.
        companyViewModel.selectPartner(userPartnerId)
        // Validate the partner if requested and not yet validated
        arguments?.getString("c")?.let { partnerUuid ->
            val partner = companyViewModel.selectedPartner.value
            // The "c" argument holds the partner uuid from newInstance. Verification is submitted
            // only if the partner currently held by the view model is not validated; a null
            // partner also counts as not validated.
            if (UserPartnerBean.VerificationState.validated != partner?.verificationState) {
                companyViewModel.submitVerification(partnerUuid)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
        // Registering lets onUserUpdatedEvent receive events while the screen is visible; an
        // IllegalArgumentException from the call is ignored so a repeated or unmatched call does
        // not crash the screen.
        try {
            InstanceHolder.getInstanceThreadEnforcer().register(this)
        } catch (e: IllegalArgumentException) {
        }
    }


    override fun onStop() {
        // Unregistered in onStop, before super.onStop, so no event reaches the fragment once it is
        // stopped; the same exception is ignored.
        try {
            InstanceHolder.getInstanceThreadEnforcer().unregister(this)
        } catch (e: IllegalArgumentException) {
        }
        super.onStop()
    }


    /**
     * After super.onDestroyView the binding is cleared so the fragment does not keep the destroyed
     * view hierarchy alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clean up
        binding = null
    }
    // !SECTION Lifecycle


    // SECTION - Listeners ----------------------------------------------------------------------

    override fun onClick(view: View) {
        // View.OnClickListener
        when (view.id) {
            // Each branch compares against the binding's view ids, so only the five views given
            // this listener in onViewCreated can reach it; any other id does nothing.
            requireBinding.subLabelView.id -> { /* WebView */
                // The terms link is passed under the "url" extra; it may be null when no partner
                // is selected, but observeCompanyInfo hides this label unless eulaUrl is
                // non-empty.
                val intent = Intent(requireActivity(), WebViewActivity::class.java)
                // TOS link
                intent.putExtra("url", companyViewModel.selectedPartner.value?.partner?.eulaUrl)
                startActivity(intent)
            }
            requireBinding.primaryButton.id -> { /* Add a company */
                launchAddCompany()
            }
            requireBinding.actionButton.id -> { /* Verify email if needed */
                // The selected user-partner id, not the partner uuid, is what
                // ValidateMailPartnerActivity receives.
                val intent = Intent(requireActivity(), ValidateMailPartnerActivity::class.java)
                intent.putExtra(
                    UserPartnerBean.EXTRA_USER_PARTNER_ID,
                    companyViewModel.selectedPartner.value?.id
                )
                startActivity(intent)
            }
            // Delete Company
            requireBinding.headerLabelView.id -> {
                // Only opens the confirmation dialog; the view model is called only when the
                // positive button is pressed.
                showDeleteConfirmation()
            }
            requireBinding.fifthValueLabel.id -> { /* Open user list */
                val intent = Intent(requireActivity(), UsersListActivity::class.java)
                // The partner bean itself is passed under "extra_partner", so UsersListActivity
                // gets the object, not an id.
                intent.putExtra("extra_partner", companyViewModel.selectedPartner.value?.partner)
                startActivity(intent)
            }
        }
    }


    /**
     * Left empty: this provider inflates no items and only reacts to menuVerified in
     * onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }


    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menuVerified) {
            val selectedUserPartner = companyViewModel.selectedPartner.value
            // Verification is resubmitted with a null uuid and true only when the partner uses
            // email validation; for any other type the item is still reported as handled but does
            // nothing.
            if (selectedUserPartner?.partner?.validationType == PartnerBean.ValidationType.email) {
                companyViewModel.submitVerification(null, true)
            }
        }
        // Only the item handled here is reported as handled, so other items reach their handlers.
        return menuItem.itemId == R.id.menuVerified
    }


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed is true only for a user touch, so the programmatic isChecked updates in
        // observeCompanyInfo do not send the value back to the view model. The switch id is passed
        // along so a failure can be matched to the right switch in observeSwitchStates.
        if (buttonView.isPressed) {
            if (buttonView.id == requireBinding.firstSwitch.id) {
                companyViewModel.setCompanyVehicle(requireBinding.firstSwitch.isChecked, buttonView.id)
            } else if (buttonView.id == requireBinding.secondSwitch.id) {
                companyViewModel.setIkvEnabled(requireBinding.secondSwitch.isChecked, buttonView.id)
            }
        }
    }


    @Subscribe
    fun onUserUpdatedEvent(@Suppress("UNUSED_PARAMETER") event: UserUpdatedEvent) {
        Logger.logVerbose("Tamed", "PartnerFragment.onUserUpdatedEvent (email confirmed from desktop)")
        // The event may be posted off the main thread, so the reload is posted to the UI thread;
        // when the fragment is detached there is no activity and the event is dropped.
        if (null != activity) {
            activity?.runOnUiThread {
                refreshCompany()
            }
        }
    }


    /**
     * The screen view is sent from observeCompanyInfo as "Company" or "CompanyEmpty" depending on
     * whether a partner is selected, and again on each emission.
     */
    override fun trackScreenView() {
        // Handled differently in observeCompanyInfo()
    }
    // !SECTION Listeners

    // SECTION - Observers ----------------------------------------------------------------------

    private fun observeCompanyInfo() {
        // A null partner shows secondaryLayout and hides footerLayout; a non-null one does the
        // reverse and fills every field below, so each emission fully redraws the screen.
        companyViewModel.selectedPartner.observe(viewLifecycleOwner) { selectedUserPartner ->
            if (null != selectedUserPartner) {
                // Ensure correct layout
                requireBinding.secondaryLayout.visibility = View.GONE
                requireBinding.footerLayout.visibility = View.VISIBLE
                // Holding
                val selectedPartner = selectedUserPartner.partner
                // A non-empty headerBackground is loaded as a circle into iconImage with the
                // divider shown; otherwise a fixed background is used and the divider hidden.
                if (!TextUtils.isEmpty(selectedPartner?.headerBackground)) {
                    imageManager.loadCircleImage(selectedPartner?.headerBackground, requireBinding.iconImage)
                    requireBinding.divider.visibility = View.VISIBLE
                } else {
                    requireBinding.iconImage.setBackgroundResource(R.drawable.background_detail_icon)
                    requireBinding.divider.visibility = View.GONE
                }
                // Title
                val headerText = selectedPartner?.holdingName
                // The holding title is shown only when it is set and differs from the company
                // name: holding "Acme" with company "Acme" hides it, while holding "Acme" with
                // company "Acme Lyon" shows "Acme" above "Acme Lyon".
                if (headerText.isNullOrEmpty()) {
                    requireBinding.titleView.visibility = View.GONE
                } else {
                    requireBinding.titleView.text = selectedPartner?.holdingName
                    requireBinding.titleView.visibility = View.VISIBLE
                    // Holding/company name
                    if (selectedPartner?.holdingName == selectedPartner?.name) {
                        requireBinding.titleView.visibility = View.GONE
                    }
                }
                // Holding/company name
                requireBinding.firstValueLabel.text = StringUtils.capitalize(selectedPartner?.name)
                // Address
                requireBinding.nameLabelView.text =
                    "${selectedPartner?.address?.street}\n" +
                        "${selectedPartner?.address?.postalCode} ${selectedPartner?.address?.city}"
                // Vehicle
                if (selectedUserPartner.vehicle?.name.isNullOrEmpty()) {
                    requireBinding.secondValueLabel.visibility = View.GONE
                } else {
                    requireBinding.secondValueLabel.text = selectedUserPartner.vehicle?.name
                    requireBinding.secondValueLabel.visibility = View.VISIBLE
                }
                // Logo
                selectedPartner?.logoUrl?.let {
                    // The logo is loaded only for a non-empty URL; otherwise avatarImage keeps
                    // whatever it already showed.
                    if (0 < selectedPartner.logoUrl?.length ?: 0) {
                        imageManager.loadImage(selectedPartner.logoUrl, requireBinding.avatarImage)
                    }
                }
                // Company switch
                requireBinding.firstSwitch.isChecked = selectedUserPartner.hasCompanyVehicle
                // The IKV row is shown only when the partner has ikvEnabled, while both switch
                // states are still written from the user-partner on every emission.
                requireBinding.companyIkvLayout.visibility =
                    if (null != selectedPartner && selectedPartner.ikvEnabled)
                        View.VISIBLE
                    else
                        View.GONE
                // IKV switch
                requireBinding.secondSwitch.isChecked = selectedUserPartner.isIkvOn
                // Verification status
                when (selectedUserPartner.verificationState) {
                    // Validated shows the status row, hides the body card, and shows the user's
                    // email only for partners using email validation.
                    UserPartnerBean.VerificationState.validated -> {
                        requireBinding.bottomLayout.visibility = View.VISIBLE
                        requireBinding.bottomLabelView.text = getString(R.string.partners_addcompany_verification_status_validated)
                        requireBinding.actionIcon.setImageResource(R.drawable.ic_general_rights)
                        requireBinding.bodyLayout.visibility = View.GONE
                        // Show email address if using email as verification type
                        if (PartnerBean.ValidationType.email == selectedPartner?.validationType) {
                            requireBinding.detailDescriptionView.text = selectedUserPartner.email
                            requireBinding.detailDescriptionView.visibility = View.VISIBLE
                        } else {
                            requireBinding.detailDescriptionView.visibility = View.GONE
                        }
                    }
                    // For email validation a waiting state shows the body card with the holding
                    // name put into the verification text in place of the status row; other
                    // validation types show the waiting status row instead.
                    UserPartnerBean.VerificationState.waiting -> {
                        requireBinding.actionIcon.setImageResource(R.drawable.ic_general_waiting)
                        if (PartnerBean.ValidationType.email == selectedPartner?.validationType) {
                            requireBinding.bottomLayout.visibility = View.GONE
                            requireBinding.bodyLayout.visibility = View.VISIBLE
                            requireBinding.bodyLayout.outlineProvider = OffsetOutlineProvider()
                            requireBinding.bodyView.text = String.format(
                                    getString(R.string.partners_addcompany_verification_body_email),
                                    selectedPartner?.holdingName)
                        } else {
                            requireBinding.bottomLayout.visibility = View.VISIBLE
                            requireBinding.bodyLayout.visibility = View.GONE
                            requireBinding.bottomLabelView.text = getString(R.string.partners_addcompany_verification_status_waiting)
                            requireBinding.detailDescriptionView.visibility = View.GONE
                        }
                    }
                    UserPartnerBean.VerificationState.refused -> {
                        requireBinding.actionIcon.setImageResource(R.drawable.ic_general_cross)
                        requireBinding.bottomLayout.visibility = View.VISIBLE
                        requireBinding.bottomLabelView.text = String.format(getString(R.string.partners_addcompany_verification_status_refused))
                        requireBinding.bodyLayout.visibility = View.GONE
                        requireBinding.detailDescriptionView.visibility = View.GONE
                    }
                    else -> {
                        // Any other state hides both the status row and the body card;
                        // detailDescriptionView keeps its previous visibility here.
                        requireBinding.bottomLayout.visibility = View.GONE
                        requireBinding.bodyLayout.visibility = View.GONE
                    }
                }
                // User Count
                var showUserCount = (selectedPartner?.usersCount ?: 0) > 1
                // The count is shown only for more than one user and a validated state: 3 users
                // while waiting hides it, 1 validated user hides it, and 3 validated users shows
                // it.
                showUserCount = showUserCount && UserPartnerBean.VerificationState.validated == selectedUserPartner.verificationState
                if (showUserCount) {
                    requireBinding.fifthValueLabel.text = String.format(
                        getString(R.string.partners_addcompany_usercount),
                        selectedPartner?.usersCount)
                    requireBinding.contentLayout.visibility = View.VISIBLE
                } else {
                    requireBinding.contentLayout.visibility = View.GONE
                }
                // Actions and other elements
                if (selectedPartner?.partnerType != PartnerBean.PartnerType.territory) {
                    // The delete action is hidden for territory partners and shown for every other
                    // type, including a null partner.
                    requireBinding.headerLabelView.visibility = View.VISIBLE
                } else {
                    requireBinding.headerLabelView.visibility = View.GONE
                }
                // The terms label appears only for a non-empty eulaUrl, which keeps the WebView
                // branch in onClick from being reached without a link.
                if (selectedPartner?.eulaUrl?.isNotEmpty() == true) {
                    requireBinding.subLabelView.visibility = View.VISIBLE
                } else {
                    requireBinding.subLabelView.visibility = View.GONE
                }
                // Send Tracking Info
                analyticsManager.trackScreenView("Company")
            } else {
                // Ensure correct layout
                requireBinding.secondaryLayout.visibility = View.VISIBLE
                requireBinding.footerLayout.visibility = View.GONE
                // Send Tracking Info
                analyticsManager.trackScreenView("CompanyEmpty")
            }
        }
    }


    private fun observeCompanyItems() {
        // A null or empty items list leaves the grid and thirdLayout as they were; a non-empty one
        // clears the grid and rebuilds it from scratch.
        companyViewModel.state.observe(viewLifecycleOwner) { state ->
            state.items?.takeIf { it.isNotEmpty() }?.let { items ->
                // Clear gridLayout
                requireBinding.gridLayout.removeAllViews()
                // Add items
                items.forEachIndexed { index, partnerBenefit ->
                    val view = PartnerBenefitView(requireContext(), childFragmentManager)
                    // Each tile gets zero base width with column weight 1, so tiles share the row
                    // width equally.
                    view.layoutParams = createSpacerLayoutParams()
                    view.bind(partnerBenefit)
                    // Specific to this view
                    if (partnerBenefit.type == PartnerBenefit.BenefitType.mobility_package_real_cost_disabled) {
                        // OnItem click listener
                        view.setOnClickListener {
                            // The state captured here is the one from this emission, so the
                            // mobility screen receives the company and partner uuid that built the
                            // tile.
                            openMobilityPackage(state)
                        }
                        view.binding.titleView.text = getString(R.string.company_mobility_package_disabled)
                        context?.let { context ->
                            view.binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_title_disabled))
                        }
                        view.binding.container.setBackgroundResource(R.drawable.background_benefit_disabled)
                    } else if (partnerBenefit.type == PartnerBenefit.BenefitType.mobility_package_real_cost_enabled) {
                        // OnItem click listener
                        view.setOnClickListener {
                            // The enabled tile only asks the view model to refresh the user; the
                            // dialog then appears through observeMobilityRequest when
                            // userAndCompany emits.
                            companyViewModel.refreshUser()
                        }
                        view.binding.titleView.text = getString(R.string.company_mobility_package_disabled)
                    }
                    requireBinding.gridLayout.addView(view)
                    // Dummy views for spacing/sizing
                    if (index == 0 && items.size == 1) {
                        // One or two items are padded with invisible spacers to three cells in
                        // total, so one or two tiles keep the width they would have in a full row
                        // of three instead of stretching.
                        requireBinding.gridLayout.addView(createSpacerView())
                        requireBinding.gridLayout.addView(createSpacerView())
                    } else if (index == 1 && items.size == 2) {
                        requireBinding.gridLayout.addView(createSpacerView())
                    }
                }
                // Shown only after the grid has at least one tile.
                requireBinding.thirdLayout.visibility = View.VISIBLE
            }
        }
    }


    private fun openMobilityPackage(state: CompanyViewModel.CompanyState) {
        // Without a validated partner the paywall dialog is shown and no event is tracked.
        if (companyViewModel.isPartnerValidated()) {
            analyticsManager.trackActionEvent("mobility_package_clicked", JSONObject().apply {
                put("activated", false)
            })
            val intent = Intent(context, MobilityPackageActivity::class.java)
            intent.apply {
                putExtra("extra_transit_resource_mobility_package_bean", state.company)
                putExtra("extra_partner_id", state.partnerUuid)
            }
            // Launched for a result so an OK result from the mobility screen triggers
            // reloadAndFetch.
            mobilityPackageActivityLauncher.launch(intent)
        } else {
            showPaywallDialog()
        }
    }


    private fun observeMobilityRequest() {
        companyViewModel.userAndCompany.observe(viewLifecycleOwner) { observed ->
            analyticsManager.trackActionEvent("mobility_package_clicked", JSONObject().apply {
                put("activated", true)
            })
            // Each userAndCompany emission tracks the click with activated true and opens the
            // dialog with the pair's first and second values.
            MobilityPackageDialog.newInstance(observed.first, observed.second).show(childFragmentManager, "javaClass")
        }
    }


    /**
     * IKV/Company switch failure
     */
    private fun observeSwitchStates()  {
        // errorMessage carries the id of the switch whose change failed; any other id is ignored.
        companyViewModel.errorMessage.observe(viewLifecycleOwner) { switchId ->
            val switch = when (switchId) {
                requireBinding.firstSwitch.id -> {
                    requireBinding.firstSwitch
                }
                requireBinding.secondSwitch.id -> {
                    requireBinding.secondSwitch
                }
                else -> {
                    null
                }
            }
            switch?.let {
                // The listener is removed around toggle so reverting the switch to its previous
                // state does not start a new request; toggle flips whatever state the switch has
                // now.
                it.setOnCheckedChangeListener(null)
                it.toggle()
                it.setOnCheckedChangeListener(this)
            }
        }
    }


    private fun observeCompanyDeleted() {
        // Any savedEvent emission updates user properties, tracks the deletion and closes the host
        // activity.
        companyViewModel.savedEvent.observe(viewLifecycleOwner) {
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("company_deleted")
            activity?.finish()
        }
    }

    private fun observeEmailVerified() {
        // After the confirmation toast, the partner is reloaded so the screen reflects the new
        // verification state.
        companyViewModel.emailSentEvent.observe(viewLifecycleOwner) {
            val toast = Toast.makeText(requireActivity(), getString(R.string.partners_addcompany_toast_verification_sent), Toast.LENGTH_LONG)
            ToastStyler.styleToast(toast).show()
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("company_email_verified", JSONObject().apply {
                put("source", "app")
            })
            companyViewModel.reloadPartner()
        }
    }

    private fun observeEmailUnverified() {
        // Only user properties are refreshed; the screen itself is not updated here.
        companyViewModel.vehicleSetEvent.observe(viewLifecycleOwner) {
            analyticsManager.trackUserProperties()
        }
    }
    // !SECTION Observers


    // SECTION - Dialogs ------------------------------------------------------------------------


    private fun showDeleteConfirmation() {
        // The negative button dismisses the dialog; the positive button calls onDeleteConfirmed,
        // which hands off to the view model.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(getString(R.string.account_partners_user_settings_delete_company_warning))
            .setPositiveButton(R.string.account_partners_user_warning_ok) { _, _ -> onDeleteConfirmed() }
            .setNegativeButton(R.string.account_partners_user_warning_cancel) { dialog, _ -> onDeleteCancelled(dialog) }
        val alertDialog = builder.create()
        alertDialog.show()
        // Styling is applied after show, since some dialog views, such as the buttons, exist only
        // once the dialog is shown.
        DialogStyler.styleDialog(context, alertDialog)
    }

    // !SECTION Dialogs


    // SECTION - Callbacks ----------------------------------------------------------------------

    private fun onDeleteConfirmed() {
        companyViewModel.verifyCompany()
    }


    private fun onDeleteCancelled(dialog: DialogInterface) {
        dialog.dismiss()
    }
    // !SECTION Callbacks


    // SECTION - Initialization methods ---------------------------------------------------------
    /**
     * Creates a clean, [GridLayout] friendly space
     */
    private fun createSpacerView() : View {
        // Cell
        val cell = LinearCardBinding.inflate(layoutInflater)
        // Each spacer gets a random id, so spacers do not share one.
        cell.root.id = Random().nextInt()
        cell.root.layoutParams = createSpacerLayoutParams()
        cell.root.visibility = View.INVISIBLE
        return cell.root
    }

    private fun createSpacerLayoutParams() : GridLayout.LayoutParams {
        // A weight of 1 with an undefined column start lets GridLayout place the cell and give it
        // an equal share of free width; the zero width leaves all sizing to that weight.
        return GridLayout.LayoutParams(
            ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            .apply {
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            }
    }
    // !SECTION Initialization methods


    // SECTION - Helper methods -----------------------------------------------------------------

    /**
     * Launches the screen to add a company.
     */
    private fun launchAddCompany() {
        analyticsManager.trackActionEvent("company_adding_start")
        val intent = Intent(requireActivity(), AddCompanyActivity::class.java)
        // The launcher's callback handles the result: a returned partner id is selected, and code
        // 4598 finishes the host activity.
        selectCompanyActivityLauncher.launch(intent)
    }


    private fun refreshCompany() {
        companyViewModel.reloadPartner()
    }
    // !SECTION Helper methods


    // SECTION - Factory methods ----------------------------------------------------------------

    private fun registerMobilityPackageLauncher(): ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK triggers a reload and fetch; cancelling the mobility screen changes
            // nothing.
            companyViewModel.reloadAndFetch()
        }
    }


    private fun registerSelectCompanyLauncher(): ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.extras?.let { extras ->
                    val partnerUuid = extras.getString(UserPartnerBean.EXTRA_USER_PARTNER_ID)
                    // Selecting the returned id re-drives the screen through selectedPartner; a
                    // result without extras is ignored, and a missing id passes null.
                    companyViewModel.selectPartner(partnerUuid)
                }
            }
            // This result code closes the host activity; any other code besides RESULT_OK is
            // ignored.
            4598 -> {
                activity?.finish()
            }
        }
    }

    private fun showPaywallDialog() {
        // Shown when the mobility package is opened without a validated partner, with no close
        // button.
        InfoDialog.factory.create(
            titleRes = R.string.account_partners_company_info_title,
            descRes = R.string.account_partners_company_paywall_info,
            hasCloseButton = false
        ).show(childFragmentManager, "javaClass")
    }
    // !SECTION Factory methods


    // SECTION - Factory ------------------------------------------------------------------------

    companion object Factory {
        /**
         * Both ids may be null and are stored as given; a non-null partnerUuid makes onViewCreated
         * submit verification unless the partner is already validated.
         */
        fun newInstance(userPartnerUuid: String?, partnerUuid: String?) = CompanyFragment().apply {
            arguments = Bundle().apply {
                putString(UserPartnerBean.EXTRA_USER_PARTNER_ID, userPartnerUuid)
                // Stored under the key "c", which onViewCreated reads back by the same literal.
                putString("c", partnerUuid)
            }
        }
    }
    // !SECTION Factory
}
