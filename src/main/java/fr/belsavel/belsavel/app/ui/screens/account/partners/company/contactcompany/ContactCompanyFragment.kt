/*
 * Shows a form for inviting a company and sends it through PartnerCreateViewModel, imported here
 * as ContactCompanyViewModel. The view model is created in onViewCreated, and the submit button
 * then reads five fields and calls createPartner. onDataLoaded shows a confirmation dialog that
 * cannot be dismissed by touching outside it, and its confirm button sets the result and finishes
 * the host activity. When the view is created, a field is prefilled with the company name from the
 * arguments.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormScreenBinding
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import app.callbacks2.DialogListener
import app.partner.PartnerCreateViewModel as ContactCompanyViewModel

@AndroidEntryPoint
class ContactCompanyFragment : Hilt_ContactCompanyFragment(), View.OnClickListener{

    private var _binding: FormScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if the binding is used
     * outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FormScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding on to destroyed views while it
        // sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.setText(getString(R.string.invite_company_instructions, "Acme"))
        binding.submitButton.setOnClickListener(this)

        // The same instance is stored in both the base class field and the typed field before
        // observeViewModel runs.
        baseViewModel = ViewModelProvider(this).get(ContactCompanyViewModel::class.java)
        contactCompanyViewModel = baseViewModel as ContactCompanyViewModel
        observeViewModel()

        // Populate company name at creation
        binding.fourthField.setText(arguments?.getString(EXTRA_COMPANY_NAME, ""))
    }

    override fun onDataLoaded() {
        analyticsManager.trackActionEvent("contact_company_form_submitted")

        val dialog = InfoDialog.factory.create(
            titleRes = R.string.invite_company_invitation_sent_title,
            hasCloseButton = false,
            descRes = R.string.invite_company_invitation_sent_message,
            cancelOnTouchOutside = false
        )
        dialog.setListener(object : DialogListener {
            override fun onConfirm() {
                super.onConfirm()
                // Custom result code returned to the calling activity
                activity?.setResult(4598)
                activity?.finish()
            }
        })
        dialog.show(childFragmentManager, "dialog")
    }

    override fun onClick(view: View) {
        if (view.id == binding.submitButton.id) {
            val firstname = binding.fourthField.text.toString()
            val lastname = binding.firstField.text.toString()
            val email = binding.fifthField.text.toString()
            val phone = binding.secondField.text.toString()
            val companyName = binding.thirdField.text.toString()
            // No validation happens here; the raw field texts, which may be empty, go straight to
            // the view model.
            contactCompanyViewModel.createPartner(firstname, lastname, email, phone, companyName)
        }
    }

    private lateinit var contactCompanyViewModel: ContactCompanyViewModel

    companion object {

        const val EXTRA_COMPANY_NAME = "extra_company_name"

        /**
         * The name travels in the arguments bundle, so it survives fragment recreation.
         */
        fun newInstance(companyName: String): ContactCompanyFragment {
            return ContactCompanyFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_COMPANY_NAME, companyName)
                }
            }
        }
    }

}
