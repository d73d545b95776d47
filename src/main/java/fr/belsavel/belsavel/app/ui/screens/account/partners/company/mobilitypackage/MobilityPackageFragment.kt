/*
 * Shows a form for requesting a mobility package for the current user and submits it through
 * MobilityPackageViewModel. The item list and partner id arrive as arguments from newInstance and
 * feed the view model factory in onViewCreated. Each user profile the view model posts rebuilds
 * one view per text, email or date item and sets up the tertiary contact button. The primary
 * button asks the view model to validate and submit, an error event opens a failure dialog, and
 * onDataLoaded closes the host activity with RESULT_OK. Text and email values are kept across
 * recreation under state_required_fields.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollActionsBinding
import dialogs.InfoDialog
import app.model.FormFieldDefinition
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDateFieldView
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormFieldView
import javax.inject.Inject
import app.model3.ItemList
import app.model3.PartnerBean
import app.data.models.UserMeBean
import app.util.Logger
import app.util.ToastStyler

@AndroidEntryPoint
class MobilityPackageFragment : Hilt_MobilityPackageFragment(), View.OnClickListener {

    /**
     * Hilt injects this before onViewCreated builds the view model with it.
     */
    @Inject
    lateinit var mobilityPackageViewModelFactory : MobilityPackageViewModel.AssistedFactory

    private var _binding: ScrollActionsBinding? = null
    private lateinit var activateMobilityPackageViewModel: MobilityPackageViewModel

    /**
     * Throws if read outside the view's lifetime; the observers use viewLifecycleOwner, so they
     * stop before _binding is cleared.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ScrollActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The items, with the values they hold now, become the snapshot saved below so a recreated
        // fragment can refill the form.
        activateMobilityPackageViewModel.fields = activateMobilityPackageViewModel.mobilityPackageBean.items
        Logger.instance.logVerbose("Tamed", "AddMobilityPackageFragment.onSaveInstanceState ${activateMobilityPackageViewModel.fields}")
        outState.putParcelableArrayList("state_required_fields", activateMobilityPackageViewModel.fields)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tertiaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)

        // Missing arguments or a missing parcel fall back to a default-constructed ItemList
        // instead of failing.
        val itemList = arguments?.let { BundleCompat.getParcelable(it, "extra_transit_resource_mobility_package_bean", ItemList::class.java) } ?: ItemList()
        val partnerId = arguments?.getString("extra_partner_id")

        // A provider scoped to this fragment returns the existing view model after a configuration
        // change, so the factory and these arguments only matter when none exists yet.
        val vmFactory = MobilityPackageViewModel.provideFactory(mobilityPackageViewModelFactory , partnerId, itemList)
        baseViewModel = ViewModelProvider(this, vmFactory)[MobilityPackageViewModel::class.java]
        activateMobilityPackageViewModel = baseViewModel as MobilityPackageViewModel

        if (savedInstanceState != null) {
            // Replaces the snapshot with the saved list. It is null when the key is absent, and
            // subscribeUser then copies no values.
            activateMobilityPackageViewModel.fields = BundleCompat.getParcelableArrayList(savedInstanceState, "state_required_fields", FormFieldDefinition::class.java)
            Logger.instance.logVerbose("Tamed", "AddMobilityPackageFragment.onViewCreated savedInstanceState = ${activateMobilityPackageViewModel.fields}")
        }

        observeViewModel()
        subscribeUser()
        subscribeActivationDialog()

        // The body only shows a non-null, non-empty title; otherwise its visibility stays as the
        // layout set it.
        itemList.title?.let {
            if (it.isNotEmpty()) {
                binding.body.visibility = View.VISIBLE
                binding.body.text = itemList.title
            }
        }

        // The observers above are already attached, so whatever the view model posts to
        // dataLiveData or errorEvent reaches them.
        activateMobilityPackageViewModel.loadData()
    }

    override fun onDataLoaded() {
        // Logs the analytics event, shows a styled long toast, and returns RESULT_OK to the caller
        // of the host activity before finishing it.
        analyticsManager.trackActionEvent("mobility_package_activated")

        val toast = Toast.makeText(activity, getString(R.string.msg_mobility_package_done), Toast.LENGTH_LONG)
        ToastStyler.styleToast(toast).show()
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onClick(view: View) {
        // Reads the profile currently held by the view model; until one is loaded, partner is null
        // and the tertiary click does nothing.
        val me = activateMobilityPackageViewModel.dataLiveData.value as UserMeBean?
        val primaryContact = me?.findPrimaryContact()
        val partner = primaryContact?.partner

        if (view.id == binding.tertiaryButton.id) {
            // Only the email and url modes open a screen. Matching a constant also proves partner
            // is non-null, which lets partner.contactUrl compile below.
            when (partner?.contactMode) {
                PartnerBean.ContactMode.email -> {
                    val contactActivityIntent = Intent(activity, ContactCompanyManagerActivity::class.java)
                    contactActivityIntent.putExtra("extra_partner_id", activateMobilityPackageViewModel.partnerUuid)
                    startActivity(contactActivityIntent)
                }

                PartnerBean.ContactMode.url -> {
                    val webActivityIntent = Intent(activity, WebViewActivity::class.java)
                    webActivityIntent.putExtra("url", partner.contactUrl)
                    webActivityIntent.putExtra("title", getString(R.string.text_contact_your_company_manager))
                    startActivity(webActivityIntent)
                }

                else -> {}
            }
        } else if (view.id == binding.primaryButton.id) {
            activateMobilityPackageViewModel.validateAndSubmit()
        }
    }

    private fun subscribeUser() {
        // A null profile leaves the screen unchanged.
        activateMobilityPackageViewModel.dataLiveData.observe(viewLifecycleOwner) { me: UserMeBean? ->
            Logger.instance.logVerbose("Tamed", "AddMobilityPackageFragment.subscribeUserBean")
            if (me != null) {
                // A profile emitted again (a rebuilt view, then loadData) redraws the fields once.
                binding.contentLayout.removeAllViews()
                for (field in activateMobilityPackageViewModel.mobilityPackageBean.items) {
                    when (field.type) {
                        FormFieldDefinition.FormFieldType.text -> {
                            // With a snapshot present, the first_name, last_name and customer_id
                            // items take the value of the snapshot entry with the same name; if no
                            // entry has that name, the value becomes null.
                            activateMobilityPackageViewModel.fields?.let { fields ->
                                when (field.name) {
                                    "last_name", "first_name" -> field.value = fields.find { it.name == field.name }?.value
                                    "customer_id" -> field.value = fields.find { it.name == "customer_id" }?.value
                                }
                            }

                            val textField = BelsavelFormFieldView(requireContext())
                            textField.setFieldDefinition(field)
                            binding.contentLayout.addView(textField)
                        }
                        FormFieldDefinition.FormFieldType.email -> {
                            // The email item follows the same rule. For example, a saved entry
                            // named email with value X refills the field with X.
                            activateMobilityPackageViewModel.fields?.let { fields ->
                                when (field.name) {
                                    "email" -> field.value = fields.find { it.name == "email" }?.value
                                }
                            }

                            val emailField = BelsavelFormFieldView(requireContext())
                            emailField.setFieldDefinition(field)
                            binding.contentLayout.addView(emailField)
                        }
                        FormFieldDefinition.FormFieldType.date -> {
                            // Date values are never copied from the snapshot. The date view is
                            // also given the host activity.
                            val dateField = BelsavelDateFieldView(requireContext())
                            dateField.setFieldDefinition(field)
                            dateField.setActivity(requireActivity())
                            binding.contentLayout.addView(dateField)
                        }
                        else -> {}
                    }
                }

                val user = activateMobilityPackageViewModel.dataLiveData.value as UserMeBean?
                val primaryContact = user?.findPrimaryContact()
                val partner = primaryContact?.partner

                // The label follows the contact mode: email shows text_contact_manager, url
                // formats contactUrlName into text_contact_your_company, and anything else,
                // including no partner, hides the button. This mirrors the modes handled in
                // onClick.
                if (partner?.contactMode == PartnerBean.ContactMode.email) {
                    binding.tertiaryButton.text = getString(R.string.text_contact_manager)
                    binding.tertiaryButton.visibility = View.VISIBLE
                } else if (partner?.contactMode == PartnerBean.ContactMode.url) {
                    binding.tertiaryButton.text = getString(R.string.text_contact_your_company, partner.contactUrlName)
                    binding.tertiaryButton.visibility = View.VISIBLE
                } else {
                    binding.tertiaryButton.visibility = View.GONE
                }
            }
        }
    }

    private fun subscribeActivationDialog() {
        // Each error event shows a new failure sheet in the child fragment manager; the event's
        // value is not used.
        activateMobilityPackageViewModel.errorEvent.observe(viewLifecycleOwner) {
            val activationErrorBottomSheet = InfoDialog.create(R.string.title_mobility_package_failed, R.string.msg_mobility_package_failed_contact_company, false)
            activationErrorBottomSheet.show(childFragmentManager, "javaClass")
        }
    }

    companion object {
        fun newInstance(partnerUuid: String?, mobilityPackageBean: ItemList): MobilityPackageFragment {
            // These keys must match the ones read in onViewCreated. A null partnerUuid reaches the
            // view model as null.
            val f = MobilityPackageFragment()

            val bundle = Bundle()
            bundle.putParcelable("extra_transit_resource_mobility_package_bean", mobilityPackageBean)
            bundle.putString("extra_partner_id", partnerUuid)
            f.setArguments(bundle)

            return f
        }
    }
}
