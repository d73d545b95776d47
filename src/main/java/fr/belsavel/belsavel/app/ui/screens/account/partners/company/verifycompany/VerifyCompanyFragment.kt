/*
 * Shows a partner company's name, address and logo so the user can confirm it, then acts on that
 * choice. newInstance stores the user-partner id and a "from" tag as arguments. onViewCreated
 * reads them, logs a start event, gets the view model, subscribes to its partner LiveData and asks
 * it to load the partner. The primary button opens AddCompanyActivity through a launcher
 * registered in onCreate; on RESULT_OK the fragment opens CompanyActivity for the same partner and
 * finishes the host activity. The tertiary button asks for confirmation before refreshing the
 * partner, and onDataLoaded also finishes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.verifycompany

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollLabelBinding
import app.model3.PartnerBean as Partner
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyActivity
import javax.inject.Inject
import app.analytics2.ImageManager
import app.data.models.UserPartnerBean
import org.json.JSONObject
import app.util.DialogStyler
import app.user.partner.UserPartnerViewModel as VerifyCompanyViewModel

@AndroidEntryPoint
class VerifyCompanyFragment : Hilt_VerifyCompanyFragment(), View.OnClickListener {


    companion object {

        /**
         * Both values may be null; they are kept in the fragment arguments, which the framework
         * restores when the fragment is recreated.
         */
        fun newInstance(userPartnerId: String?, from: String?): VerifyCompanyFragment {
            val fragment = VerifyCompanyFragment()
            val bundle = Bundle()

            bundle.putString(UserPartnerBean.EXTRA_USER_PARTNER_ID, userPartnerId)
            bundle.putString("from", from)

            fragment.arguments = bundle

            return fragment
        }
    }

    @Inject
    lateinit var imageManager: ImageManager

        private var _binding: ScrollLabelBinding? = null
        /**
         * Valid only between onCreateView and onDestroyView; reading it outside that window
         * throws, because _binding is null there.
         */
        private val binding get() = _binding!!

    private lateinit var verifyCompanyViewModel: VerifyCompanyViewModel

    private lateinit var addCompanyActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because registerForActivityResult must be called before the
        // fragment reaches STARTED; registering later, such as from a click, would throw.
        addCompanyActivityLauncher = registerCompanyLauncher()
    }

        override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScrollLabelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy while the fragment
        // instance itself lives on.
        _binding = null
    }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

        // Runs only on first creation, so a rotation or restore does not log the start event a
        // second time.
        if (savedInstanceState == null) {
            val json = JSONObject()
            json.put("from", arguments?.getString("from"))
            analyticsManager.trackActionEvent("click_verify_company_start", json)
        }

        val extraPartnerId = arguments?.getString(UserPartnerBean.EXTRA_USER_PARTNER_ID)

        // The same fragment-scoped instance is stored in baseViewModel and cast into
        // verifyCompanyViewModel, so both references point at one view model.
        baseViewModel = ViewModelProvider(this)[VerifyCompanyViewModel::class.java]
        verifyCompanyViewModel = baseViewModel as VerifyCompanyViewModel

        observeViewModel()
        observeCompany()

        binding.tertiaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)

        verifyCompanyViewModel.loadPartner(extraPartnerId)
    }

    public override fun onDataLoaded() {
        super.onDataLoaded()

        // Once data loading reports completion, the host activity closes instead of staying on
        // this screen.
        activity?.finish()
    }

    private fun showCancelDialog () {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.callback_dialog))
            .setPositiveButton(R.string.yes) { _, _ ->
                val json = JSONObject()
                // If no partner is loaded yet the name is null, and JSONObject.put with a null
                // value removes the key, so the event is sent without "company".
                json.put("company", verifyCompanyViewModel.partner.value?.partner?.name)
                analyticsManager.trackActionEvent("click_verify_company_canceled", json)

                // Confirming only logs the event and refreshes the partner; this code does not
                // close the screen.
                verifyCompanyViewModel.refreshPartner()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()

        // Called after show() because an AlertDialog creates its buttons only when it is shown.
        DialogStyler.styleDialog(context, alertDialog)
    }

    private fun registerCompanyLauncher () : ActivityResultLauncher<Intent> {
            return registerForActivityResult(ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                val intent = Intent(
                    activity, CompanyActivity::class.java)
                    // The id comes from the loaded partner, not from the arguments, and is null if
                    // no partner value has arrived yet.
                    intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, verifyCompanyViewModel.partner.value?.id)

                startActivity(intent)

                // Finishing after startActivity leaves CompanyActivity in place of this screen in
                // the back stack.
                activity?.finish()
            }
        }
    }

    private fun observeCompany () {
        // Bound to viewLifecycleOwner so updates stop at onDestroyView, before binding becomes
        // unusable.
        verifyCompanyViewModel.partner.observe(viewLifecycleOwner) { companyBean: UserPartnerBean ->
                val company: Partner? = companyBean.partner

                // With no partner nothing is updated, so the previous title, label and logo stay
                // on screen.
                company?.run {
                    binding.titleView.setText(this.name)

                    val address = this.address
                    address?.run {
                        val addressBuilder = StringBuilder()
                        // Example: street "S", postal code "P", city "C" gives "S\nP C"; a blank
                        // street gives "P C"; a blank postal code drops the city as well.
                        if (!this.street.isNullOrBlank()) {
                            addressBuilder.append(this.street).append("\n")
                        }

                        if (!this.postalCode.isNullOrBlank()) {
                            addressBuilder.append(this.postalCode).append(" ").append(this.city)
                        }

                        // Set only when the address is non-null; otherwise the label keeps its
                        // earlier text.
                        binding.label.setText(addressBuilder.toString())
                    }

                    imageManager.loadWithFallback(this.logoUrl, binding.companyImageView)
                }
            }
    }

    override fun onClick(v: View) {

        val id = v.id

        // Only the two buttons registered in onViewCreated are matched; clicks from any other id
        // fall through with no effect.
        when (id) {
            binding.tertiaryButton.id -> {
                showCancelDialog()
            }

            binding.primaryButton.id -> {
                val json = JSONObject()
                json.put("company", verifyCompanyViewModel.partner.value?.partner?.name)
                analyticsManager.trackActionEvent("click_verify_company_confirmation_start", json)

                val addCompanyIntent = Intent(
                    activity, AddCompanyActivity::class.java
                )
                addCompanyIntent.putExtra("extra_from_verify_company", true)
                // Launched through the launcher rather than startActivity, so the result reaches
                // the callback built in registerCompanyLauncher.
                addCompanyActivityLauncher.launch(addCompanyIntent)
            }
        }
    }
}
