/*
 * Lets the user pick a company of a holding and returns it to the calling activity as its result.
 * The holding id travels from newInstance through the arguments to HoldingsViewModel.loadHolding,
 * whose holdings LiveData fills CompanyAutocompleteAdapter, and typed text filters that adapter. A
 * click does one of three things: it opens ContactCompanyActivity for the not-found entry, opens
 * SelectSpotActivity for a partner with spots, or finishes at once with the partner under
 * extra_company. Results of the two launched screens come back through one launcher and are
 * forwarded by onCompanyResult.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.model3.HoldingInfo
import app.model3.PartnerBean
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerFormBinding
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany.ContactCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotActivity
import app.holdings.HoldingsViewModel
import javax.inject.Inject
import app.analytics2.ImageManager
import app.model.SpotBean
import org.json.JSONException
import org.json.JSONObject
import app.util.DatePickerTrigger
import app.util.DeviceInfo
import app.util.Logger

@AndroidEntryPoint
@Suppress("DEPRECATION")
class SelectCompanyFragment : Hilt_SelectCompanyFragment(),
    CompanyAutocompleteAdapter.OnCompanyItemClickListener, TextWatcher {
    private var bindingValue: RecyclerFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(bindingValue)
    private lateinit var selectCompanyViewModel: HoldingsViewModel
    private lateinit var selectCompanyAdapter: CompanyAutocompleteAdapter
    private lateinit var selectCompanyActivityLauncher: ActivityResultLauncher<Intent>

    @Inject
    lateinit var imageManager: ImageManager

    companion object {
        fun newInstance(holdingId: Int): SelectCompanyFragment {
            val fragment = SelectCompanyFragment()
            val args = Bundle()
            args.putInt(HoldingInfo.Companion.EXTRA_HOLDING_KEY, holdingId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // baseViewModel is shared with the base class, while selectCompanyViewModel keeps the
        // typed reference to the same fragment-scoped instance.
        baseViewModel =
            ViewModelProvider(this).get(HoldingsViewModel::class.java)
        selectCompanyViewModel = baseViewModel as HoldingsViewModel
        // Registering in onCreate keeps to the rule that result launchers are registered before
        // the fragment is started.
        selectCompanyActivityLauncher = createActivityLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingValue = RecyclerFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingValue = null
    }

    private fun createActivityLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(StartActivityContract()) { result: ActivityResult ->
            this.onCompanyResult(
                result
            )
        }
    }


    override fun onTextChanged(s: CharSequence, start: Int, lengthBefore: Int, count: Int) {
        // Each keystroke re-runs the adapter's Filter with the full current text.
        selectCompanyAdapter.filter.filter(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}

    /**
     * Any code other than RESULT_OK and 4598, such as a cancel, is ignored and leaves the list
     * open for another choice.
     */
    private fun onCompanyResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val extras = result.data?.extras
                if (extras != null) {
                    // Only the company and the spot are copied into a fresh bundle, each only when
                    // present. RESULT_OK without extras does nothing, and the screen stays open.
                    val bundle = Bundle()
                    val company = BundleCompat.getParcelable(extras, "extra_company", PartnerBean::class.java)
                    val spot = BundleCompat.getParcelable(extras, SpotBean.EXTRA_SPOT_KEY, SpotBean::class.java)

                    if (company != null) {
                        bundle.putParcelable("extra_company", company)
                    }
                    if (spot != null) {
                        bundle.putParcelable(SpotBean.EXTRA_SPOT_KEY, spot)
                    }
                    val intent = Intent()
                    intent.putExtras(bundle)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }

            // Pass the custom result code on to the caller and close
            4598 -> {
                activity?.setResult(4598)
                activity?.finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        selectCompanyAdapter = CompanyAutocompleteAdapter(requireContext(), imageManager, this)
        binding.recyclerView.adapter = selectCompanyAdapter
        binding.searchInput.editText.addTextChangedListener(this)
        binding.searchInput.editText.requestFocus()

        DatePickerTrigger.instance.attach(
            requireContext(), binding.searchInput.textInputLayout,
            binding.searchInput.editText
        )

        // Observers are set up before loadHolding is called, so the list it posts reaches the
        // adapter.
        observeViewModel()
        observeCompanies()

        // Missing arguments give null and a missing key gives -1. In both cases no holding is
        // loaded and the list stays empty.
        val holdingId = arguments?.getInt(HoldingInfo.Companion.EXTRA_HOLDING_KEY, -1)
        if (holdingId != null && holdingId != -1) {
            selectCompanyViewModel.loadHolding(holdingId)
        }
    }

    private fun observeCompanies() {
        selectCompanyViewModel.holdings.observe(
            getViewLifecycleOwner()
        ) { companies: ArrayList<PartnerBean> ->
            if (!companies.isEmpty()) {
                selectCompanyAdapter.filteredCompanies.clear()
                selectCompanyAdapter.filteredCompanies.addAll(companies)
                selectCompanyAdapter.notifyDataSetChanged()
                binding.searchInput.setText("")
            } else {
                activity?.finish()
            }
        }
    }

    override fun onCompanyClicked(partnerBean: PartnerBean) {
        DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)
        // This sentinel id marks the entry for a company not in the list. Its event carries no
        // properties, and ContactCompanyActivity receives the adapter's current query as the
        // company name.
        if (partnerBean.id == "NOT_FOUND_PARTNER_BEAN_ID") {
            try {
                val eventParams = JSONObject()
                analyticsManager.trackActionEvent(
                    "company_site_selected",
                    eventParams
                )
            } catch (e: JSONException) {
                // A JSONException is only logged, and the navigation below still happens.
                Logger.instance.logDebug(
                    "Tamed",
                    "generate event properties"
                )
            }
            val intent = Intent(activity, ContactCompanyActivity::class.java)
            intent.putExtra(
                "extra_company_name",
                selectCompanyAdapter.query
            )
            selectCompanyActivityLauncher.launch(intent)
        } else {
            try {
                val eventParams = JSONObject()
                eventParams.put("site_name", partnerBean.name)
                eventParams.put("has_spot", partnerBean.isHasSpot)
                // org.json's put with a null value removes the key, so partners without a
                // validation type send no validation_type.
                eventParams.put("validation_type", partnerBean.validationType?.name)
                analyticsManager.trackActionEvent(
                    "company_site_selected",
                    eventParams
                )
            } catch (e: JSONException) {
                Logger.instance.logDebug(
                    "Tamed",
                    "generate event properties"
                )
            }
            // Partners with spots continue to spot selection, whose result returns through
            // onCompanyResult. Others are returned immediately under extra_company with RESULT_OK.
            if (partnerBean.isHasSpot) {
                val intent = Intent(activity, SelectSpotActivity::class.java)
                intent.putExtra(
                    "extra_company",
                    partnerBean
                )
                selectCompanyActivityLauncher.launch(intent)
            } else {
                val scannerResultActivity = Bundle()
                scannerResultActivity.putParcelable(
                    "extra_company",
                    partnerBean
                )
                val intent = Intent()
                intent.putExtras(scannerResultActivity)

                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }
}
