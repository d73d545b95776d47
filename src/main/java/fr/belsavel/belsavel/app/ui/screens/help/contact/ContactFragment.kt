/*
 * Shows a contact form, pre-fills the phone number from the user's profile and sends the form
 * through ContactViewModel. onViewCreated sets the texts, creates the view model, registers the
 * observers and then requests the profile. When a profile arrives, its phone fills the phone
 * field. On submit, the country code, phone, email and a message built from the subject plus the
 * device user agent go to contactUs. onDataLoaded closes the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.help.contact

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.config.RemoteConfigStore
import app.ui.binding.FormScrollBinding
import fr.belsavel.belsavel.R
import app.util.DeviceInfo

class ContactFragment : Hilt_ContactFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): ContactFragment {
            return ContactFragment()
        }
    }

    private lateinit var contactViewModel: ContactViewModel

    private var _binding: FormScrollBinding? = null
    /**
     * Throws if read outside the view's lifetime, while _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FormScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy while the fragment instance may live on.
        _binding = null
    }

    override fun onDataLoaded() {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.submitButton.setOnClickListener(this)
        // The phone field takes no hint from its layout attributes.
        binding.phoneField.editText.hint = getString(R.string.signup_phone_title)
        // The app name fills the placeholder in the title string.
        binding.title.text = getString(R.string.contact_help_you, "Ridewell")
        // The customer care email from remote config fills the string's placeholder, and the
        // result is rendered as HTML.
        binding.description.text =
            Html.fromHtml(
                String.format(
                    getString(R.string.details_for_a_precise_answer),
                    RemoteConfigStore.getInstance(requireContext()).getString("customer_care_email")
                )
            )

        // The view model is scoped to this fragment, and the same instance is kept both as
        // baseViewModel and as the typed contactViewModel.
        baseViewModel = ViewModelProvider(this)[ContactViewModel::class.java]
        contactViewModel = baseViewModel as ContactViewModel
        observeViewModel()
        observeContactState()

        contactViewModel.requestProfile()
    }

    private fun observeContactState() {
        contactViewModel
            .profile
            .observe(
                viewLifecycleOwner
            ) {
                if (it != null) {
                    // A profile with no phone sets the field to an empty string.
                    binding.phoneField.setPhoneNumber(it.phone ?: "")
                }
            }
    }

    override fun onClick(view: View) {
        if (view.id == binding.submitButton.id) {
            val countryCode = binding.phoneField.selectedCountryCode
            val phone = binding.phoneField.phoneNumber
            val email = binding.secondField.text.toString()
            // The text of nameField serves as the message subject.
            val subject = binding.nameField.text.toString()
            // For example, the subject "Hi" gives "Hi", then three line breaks, then the user
            // agent.
            val message = "$subject\n\n\n${DeviceInfo.getInstance(requireContext()).getUserAgent()}"
            contactViewModel.contactUs(countryCode, phone, email, message)
        }
    }
}
