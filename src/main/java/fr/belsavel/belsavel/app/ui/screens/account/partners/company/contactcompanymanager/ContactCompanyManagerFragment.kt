/*
 * Lets the user send a message to a company manager. onViewCreated builds
 * ContactCompanyManagerViewModel through the assisted factory with the partner id from the
 * arguments, starts observing, and asks the view model to load the user profile. The profile's
 * email or phone then prefills the contact field. Submit passes the contact field and the message
 * to sendMessage; on success a long toast is shown and the host activity finishes.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.TwoFieldFormBinding
import fr.belsavel.belsavel.R
import app.util.ToastStyler

class ContactCompanyManagerFragment : Hilt_ContactCompanyManagerFragment(), View.OnClickListener{

    private var _binding: TwoFieldFormBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    lateinit var contactCompanyManagerViewModelFactory: ContactCompanyManagerViewModel.AssistedFactory

    private lateinit var contactCompanyManagerViewModel: ContactCompanyManagerViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TwoFieldFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.setOnClickListener(this)
        val userPartnerId = arguments?.getString(EXTRA_PARTNER_ID)
        // The factory hands the partner id to the view model, and a null id is passed through
        // unchanged.
        val provideFactory = ContactCompanyManagerViewModel.provideFactory(
            contactCompanyManagerViewModelFactory,
            userPartnerId
        )
        baseViewModel = ViewModelProvider(this, provideFactory).get(ContactCompanyManagerViewModel::class.java)
        contactCompanyManagerViewModel = baseViewModel as ContactCompanyManagerViewModel
        observeViewModel()
        observeUser()
        contactCompanyManagerViewModel.loadUser()
    }

    private fun observeUser() {
        contactCompanyManagerViewModel.userLiveData.observe(viewLifecycleOwner) { userMeBean ->
            userMeBean?.let {
                // Prefers the primary contact's email and falls back to the phone only when that
                // email is null or empty. When both are absent, the field keeps whatever it
                // already holds.
                if (it.findPrimaryContact()?.email?.isNotEmpty() == true) {
                    binding.secondField.setText(it.findPrimaryContact()?.email)
                } else if (it.phone?.isNotEmpty() == true) {
                    binding.secondField.setText(it.phone)
                }
            }
        }
    }

    override fun onDataLoaded() {
        analyticsManager.trackActionEvent("company_manager_message_sent")
        val toast = Toast.makeText(activity, getString(R.string.company_contact_manager_message_sent), Toast.LENGTH_LONG)
        ToastStyler.styleToast(toast).show()
        // Finishing closes the whole screen, so the toast is the only confirmation left visible.
        activity?.finish()
    }

    override fun onClick(view: View) {
        if (view.id == binding.submitButton.id) {
            val email = binding.secondField.text.toString()
            val message = binding.firstField.text.toString()
            // Checking both values is left to sendMessage.
            contactCompanyManagerViewModel.sendMessage(email, message)
        }
    }

    companion object {

        const val EXTRA_PARTNER_ID = "extra_partner_id"

        /**
         * partnerId may be null, in which case getString returns null in onViewCreated.
         */
        fun newInstance(partnerId: String?): ContactCompanyManagerFragment {
            return ContactCompanyManagerFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PARTNER_ID, partnerId)
                }
            }
        }
    }
}
