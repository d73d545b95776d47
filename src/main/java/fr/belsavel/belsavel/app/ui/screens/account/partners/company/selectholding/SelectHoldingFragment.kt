/*
 * Lets the user pick a company holding from a searchable list, then opens the next screen and
 * relays its outcome to the host activity. onCreate registers the result launcher and obtains the
 * view model. onViewCreated wires the adapter, the search field and the holdings observer, then
 * asks the view model to load. Typing filters the adapter. A tap opens SelectCompanyActivity for
 * the holding or, for the entry with rank -1, ContactCompanyActivity with the typed text, both
 * through one launcher whose callback sends the chosen company and spot back and finishes the
 * activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import app.model3.HoldingInfo
import app.model3.PartnerBean
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormListBinding
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany.ContactCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany.SelectCompanyActivity
import javax.inject.Inject
import app.analytics2.ImageManager
import app.model.SpotBean
import org.json.JSONException
import org.json.JSONObject
import app.util.DatePickerTrigger
import app.util.DeviceInfo
import app.util.Logger
import viewmodel.SelectHoldingViewModel

@AndroidEntryPoint
class SelectHoldingFragment : Hilt_SelectHoldingFragment(), SelectHoldingAdapter.OnHoldingClickListener, TextWatcher {

    @Inject
    lateinit var imageManager: ImageManager

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: FormListBinding? = null
    private val getBinding: FormListBinding
        get() = binding!!

    private lateinit var selectHoldingViewModel: SelectHoldingViewModel
    private lateinit var selectHoldingAdapter: SelectHoldingAdapter
    private lateinit var selectCompanyActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * The holding's rank is what travels as the holding id; see onHoldingClicked.
     */
    private fun goToSelectCompany(holdingId: Int) {
        Logger.logVerbose("Tamed", "SelectHolding.goToSelectCompany holdingId = $holdingId")

        val selectCompanyActivityIntent = Intent(
            activity,
            SelectCompanyActivity::class.java
        )
        selectCompanyActivityIntent.putExtra(HoldingInfo.EXTRA_HOLDING_KEY, holdingId)
        selectCompanyActivityLauncher.launch(selectCompanyActivityIntent)
    }

    /**
     * Handles results from both launched screens. RESULT_OK with extras is forwarded and 4598 is
     * passed through as-is. Any other code, or RESULT_OK without extras, leaves this screen open.
     */
    private fun registerSelectCompanyLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(StartActivityContract()) { activityResult ->
            when (activityResult.resultCode) {
                Activity.RESULT_OK -> {
                    val resultData = activityResult.data

                    if (resultData?.extras != null) {
                        // A fresh bundle carries over only the company and the spot, each only
                        // when present, so other extras from the child screen are dropped.
                        val data = Bundle()

                        val extractedCompany =
                            BundleCompat.getParcelable(resultData.extras!!, "extra_company", PartnerBean::class.java)
                        val extractedSpot =
                            BundleCompat.getParcelable(resultData.extras!!, SpotBean.EXTRA_SPOT_KEY, SpotBean::class.java)

                        if (extractedCompany != null) {
                            data.putParcelable("extra_company", extractedCompany)
                        }

                        if (extractedSpot != null) {
                            data.putParcelable(SpotBean.EXTRA_SPOT_KEY, extractedSpot)
                        }

                        val intent = Intent()
                        intent.putExtras(data)
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    }
                }
                // The code is handed to the host activity unchanged, with no data.
                4598 -> {
                    activity?.setResult(4598)
                    activity?.finish()
                }
            }
        }
    }

    private fun observeHoldings() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and does
        // not touch an adapter from a previous view.
        selectHoldingViewModel.getHoldings().observe(viewLifecycleOwner) {
            // The adapter's full list is replaced in place and then redrawn entirely.
            selectHoldingAdapter.getAllItems().clear()
            selectHoldingAdapter.getAllItems().addAll(it)

            selectHoldingAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result launchers must be registered before the fragment is started, which is why this
        // happens in onCreate rather than on click.
        selectCompanyActivityLauncher = registerSelectCompanyLauncher()

        // The same instance is stored in the inherited baseViewModel and, cast, in
        // selectHoldingViewModel.
        baseViewModel = ViewModelProvider(this)[SelectHoldingViewModel::class.java]
        selectHoldingViewModel = baseViewModel as SelectHoldingViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormListBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard opened by the focused search field when the screen is paused.
        requireContext().let(DeviceInfo.Companion::getInstance).hideKeyboard(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding.list.layoutManager = LinearLayoutManager(activity)
        // A new adapter for each view; the text watcher and observeHoldings below both write to
        // it, so it must be assigned first.
        selectHoldingAdapter = SelectHoldingAdapter(requireContext(), imageManager, this)
        getBinding.list.adapter = selectHoldingAdapter

        getBinding.searchField.editText.addTextChangedListener(this)
        getBinding.searchField.editText.requestFocus()
        DatePickerTrigger.setupTextInput(requireContext(), getBinding.searchField.textInputLayout, getBinding.searchField.editText)

        observeViewModel()
        observeHoldings()

        selectHoldingViewModel.loadHoldings()
    }


    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Each change starts a filter pass on the adapter with the whole current text.
        selectHoldingAdapter.filter.filter(charSequence.toString())
    }

    override fun afterTextChanged(editable: Editable) {

    }

    override fun onHoldingClicked(companyHoldingBean: HoldingInfo) {
        // Rank -1 marks the entry leading to ContactCompanyActivity; any other rank is used as the
        // holding id.
        if (companyHoldingBean.rank != -1) {
            try {
                val properties = JSONObject()
                properties.put("holding_name", companyHoldingBean.title)
                analyticsManager.trackActionEvent("company_holding_selected", properties)

            } catch (e: JSONException) {
                Logger.logDebug("Tamed", "generate event properties")
            }

            goToSelectCompany(companyHoldingBean.rank)
        } else {
            try {
                // Sent with empty properties, since this entry carries no holding name.
                var properties: JSONObject = JSONObject()
                analyticsManager.trackActionEvent("company_holding_selected", properties)

            } catch (e: JSONException) {
                Logger.logDebug("Tamed", "generate event properties")
            }

            val contactCompanyActivityIntent = Intent(
                activity,
                ContactCompanyActivity::class.java
            )
            // Prefills the contact screen with the adapter's current search text.
            contactCompanyActivityIntent.putExtra("extra_company_name", selectHoldingAdapter.getSearchText())
            // Uses the same launcher, so a result from the contact screen is relayed exactly like
            // one from company selection.
            selectCompanyActivityLauncher.launch(contactCompanyActivityIntent)
        }
    }

    companion object {
        fun newInstance(): SelectHoldingFragment {
            return SelectHoldingFragment()
        }
    }
}
